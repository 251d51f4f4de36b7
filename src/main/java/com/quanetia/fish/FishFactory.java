/*
 * Decides whether a level is unlocked and builds fish with scaled animation frames. isUnlocked
 * reads the saved carp and perch weights from GameApplication.instance and compares them with the
 * thresholds from the two getter tables. For some levels it first checks the levels of fish in the
 * given list. createFish decodes resources through GameApplication.instance, so the application
 * must have been created first. randomInRange supplies the random wait time.
 */
package com.quanetia.fish;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quanetia.fishing.GameApplication;

import java.util.ArrayList;

/**
 * Static helpers that build fish and decide which levels are finished.
 */
public final class FishFactory {
    /**
     * The result is 50 to 55 inclusive, since randomInRange rounds Math.random()*5 and adds 50.
     */
    public static int randomWaitTime() {
        return (int)randomInRange(50, 55);
    }
    
    
    /** 满足特定鱼的等级条件即解锁，否则看重量条件 */
    public static boolean isUnlocked(int level, ArrayList fishList){
        int carpWeight = GameApplication.instance.carpWeight;
        int perchWeight = GameApplication.instance.perchWeight;
        // carpWeight is checked against getRequiredCarpWeight and perchWeight against
        // getRequiredPerchWeight, and both must pass. For level 0 both getters give -1, so any
        // non-negative weights pass.
        boolean weightOK = carpWeight >= getRequiredCarpWeight(level) && perchWeight >= getRequiredPerchWeight(level);
        
        // The levels listed here use only the weight check. Levels 3, 6 and 9 to 13 return true
        // early when a fish in fishList meets their level rule, and otherwise fall back to the
        // weight check.
        switch(level){
        case 0:
        case 1:
        case 2:
        case 4:
        case 5:
        case 7:
        case 8:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
            break;
            
        case 3:
            for (int i = 0 ; i < fishList.size(); i++){
                // fishList is a raw list, so each element is cast to Fish, and a non-Fish element
                // throws ClassCastException.
                Fish fish = (Fish) fishList.get(i);
                // Level 3 unlocks when any perch (type 1) above level 4 is in the list, for
                // example one of level 5.
                if(fish.type == 1 && fish.level > 4){
                    return true;
                }
            }
            break;

        case 6:
            for (int i = 0 ; i < fishList.size(); i++){
                Fish fish = (Fish) fishList.get(i);
                if(fish.type == 1 && fish.level > 5){
                    return true;
                }
            }
            break;
            
        case 9:
            for (int i = 0 ; i < fishList.size(); i++){
                Fish fish = (Fish) fishList.get(i);
                if(fish.type == 0 && fish.level > 8){
                    return true;
                }
            }
            break;
            
        case 10:
            for (int i = 0 ; i < fishList.size(); i++){
                Fish fish = (Fish) fishList.get(i);
                if(fish.type == 0 && fish.level > 9){
                    return true;
                }
            }
            break;
            
        case 11:
            for (int i = 0 ; i < fishList.size(); i++){
                Fish fish = (Fish) fishList.get(i);
                if(fish.type == 0 && fish.level > 10){
                    return true;
                }
            }
            break;

        case 12:
            // Level 12 needs both a carp above level 9 and a perch above level 4 somewhere in the
            // list. These loops don't stop early, so each scans the whole list.
            boolean carpOK = false;
            for (int i = 0 ; i < fishList.size(); i++){
                Fish fish = (Fish) fishList.get(i);
                if(fish.type == 0 && fish.level > 9){
                    carpOK = true;
                }
            }
            
            boolean perchOK = false;
            for (int i = 0 ; i < fishList.size(); i++){
                Fish fish = (Fish) fishList.get(i);
                if(fish.type == 1 && fish.level > 4){
                    perchOK = true;
                }
            }
            
            if(carpOK && perchOK) return true;
            break;
            
        case 13:
            // Level 13 uses the same pairing with stricter levels: a carp above 10 and a perch
            // above 5.
            boolean carpOK2 = false;
            for (int i = 0 ; i < fishList.size(); i++){
                Fish fish = (Fish) fishList.get(i);
                if(fish.type == 0 && fish.level > 10){
                    carpOK2 = true;
                }
            }
            
            boolean perchOK2 = false;
            for (int i = 0 ; i < fishList.size(); i++){
                Fish fish = (Fish) fishList.get(i);
                if(fish.type == 1 && fish.level > 5){
                    perchOK2 = true;
                }
            }
            
            if(carpOK2 && perchOK2) return true;
            break;
            
            // Level 20 and any level outside 0..19 return false whatever the weights.
            default:
                return false;
        }
        
        // Reached by the weight-only levels and by the fish-rule levels whose rule found no
        // matching fish.
        return weightOK;
    }
    

    /** 解锁所需的鲤鱼重量，其他等级返回 -1 */
    public static int getRequiredCarpWeight(int level){
        // Compared with carpWeight in isUnlocked. Levels with no case, including 0, give -1.
        switch(level){
        case 1: return 0;
        case 2: return 10;
        case 3: return 10;
        case 4: return 0;
        case 5: return 0;
        case 6: return 0;
        case 7: return 0;
        case 8: return 20;
        case 9: return 30;
        case 10: return 8;
        case 11: return 9;
        case 12: return 10;
        case 13: return 9;
        case 14: return 10;
        case 15: return 20;
        case 16: return 25;
        case 17: return 30;
        case 18: return 35;
        case 19: return 40;
        case 20: return 60;
        }
        return -1;
    }
    
    /** 解锁所需的鲈鱼重量，其他等级返回 -1 */
    public static int getRequiredPerchWeight(int level){
        // Compared with perchWeight in isUnlocked.
        switch(level){
        case 1: return 3;
        case 2: return 0;
        case 3: return 5;
        case 4: return 4;
        case 5: return 10;
        case 6: return 20;
        case 7: return 5;
        case 8: return 0;
        case 9: return 0;
        case 10: return 0;
        case 11: return 0;
        case 12: return 0;
        case 13: return 4;
        case 14: return 5;
        case 15: return 10;
        case 16: return 15;
        case 17: return 20;
        case 18: return 25;
        case 19: return 30;
        case 20: return 50;
        }
        return -1;
    }


    
    /**  创建一条鱼 */
    public static Fish createFish(int id, int level){
        // Any id other than 0 or 1 keeps the name "Carp".
        String name = "Carp";
        switch(id){
        case 0: name = "Carp";
            break;
        case 1: name = "Perch";
            break;
        }
        Fish fish = new Fish(id, name, level);
        // Levels of 0 or below are raised to 1 after construction, so the scale ratio below is at
        // least 0.525.
        if(fish.level <= 0){
            fish.level = 1;
        }
        
        //添加鱼的 动画图片
        Context context = GameApplication.instance;
        fish.bitmaps = new Bitmap[3];
        fish.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), fish.drawableIds[0]);
        fish.bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), fish.drawableIds[1]);
        fish.bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), fish.drawableIds[2]);
        
        // The ratio grows by 0.025 per level from 0.5: level 1 gives 0.525, level 10 gives 0.75
        // and level 20 gives 1.0.
        float ratio = (float)(0.5 + 0.025 * fish.level);  // 缩放比例
        //需要对图片进行缩放。如果失败，就重新加载原图。
        try{
	        fish.bitmaps[0] = Fish.scaleBitmap(fish.bitmaps[0], ratio);
	        fish.bitmaps[1] = Fish.scaleBitmap(fish.bitmaps[1], ratio);
	        fish.bitmaps[2] = Fish.scaleBitmap(fish.bitmaps[2], ratio);
        }catch(Exception e){
        	// If scaling any frame throws, all three frames are decoded again at full size, so the
        	// fish never ends up with a mix of scaled and unscaled frames.
        	fish.bitmaps[0] = BitmapFactory.decodeResource(context.getResources(), fish.drawableIds[0]);
            fish.bitmaps[1] = BitmapFactory.decodeResource(context.getResources(), fish.drawableIds[1]);
            fish.bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), fish.drawableIds[2]);
        }
        
        return fish;
    }
    


    
    public static long randomInRange(int min, int max){
        // Rounding random*(max-min) makes both ends half as likely as the values between them. For
        // (50, 55), 50 comes only from [0, 0.5) and 55 only from [4.5, 5). Results at or below 0
        // become 1.
        long tt = Math.round(Math.random() * (max - min)) + min;
        if( tt <= 0 ) return 1;
        return tt;
    }
    
}
