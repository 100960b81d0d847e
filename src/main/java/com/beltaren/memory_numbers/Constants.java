/*
 * Collects app-wide constants: in-app product IDs with their purchase request codes, amounts
 * granted per purchase, ad zone and analytics key strings, and calculateSku, which maps a request
 * code back to its product ID.
 */
package com.beltaren.memory_numbers;

public class Constants {

    public static final boolean DEBUG = false;

    public static final String IAP_HEART = "pu_heart";
    public static final String IAP_LIGHT = "pu_light";
    public static final String IAP_EYE = "pu_eye";
    public static final String IAP_CONTINUE = "continue_payed";
    public static final String IAP_KEYS = "keys";
    public static final String IAP_STARTER_PACK = "starter_pack";
    public static final String IAP_STARTER_PACK_REAL = "starter_pack_real_price";

    /**
     * All seven product IDs, in the order continue, eye, heart, light, keys, starter pack,
     * real-price starter pack.
     */
    public static final String[] IAPS = {IAP_CONTINUE, IAP_EYE, IAP_HEART, IAP_LIGHT, IAP_KEYS, IAP_STARTER_PACK, IAP_STARTER_PACK_REAL};

    /**
     * Power-up codes are 0..2 and the others 10..13; calculateSku tells purchases apart only by
     * these values, so they must stay distinct.
     */
    public static final int IAP_HEART_REQUEST_CODE = 0;
    public static final int IAP_LIGHT_REQUEST_CODE = 1;
    public static final int IAP_EYE_REQUEST_CODE = 2;
    public static final int IAP_CONTINUE_REQUEST_CODE = 10;
    public static final int IAP_KEYS_REQUEST_CODE = 11;
    public static final int IAP_STARTER_PACK_REQUEST_CODE = 12;
    public static final int IAP_STARTER_PACK_REAL_REQUEST_CODE = 13;


    /**
     * Units credited per paid power-up or key purchase.
     */
    public static final int QUANTITY_TO_ADD_PAYED_PU = 6;
    public static final int QUANTITY_TO_ADD_PAYED_KEYS = 6;
    /**
     * Starter pack amounts by index: 15 hearts, 25 lights, 5 eyes.
     */
    public static final int[] QUANTITY_TO_ADD_STARTER_PACK_PU = {15, 25, 5};//heart, light, eye

    public static final String ADCOLONY_APP_ID = "YOUR_ADCOLONY_APP_ID";
    public static final String ADCOLONY_CONTINUE = "YOUR_ADCOLONY_ZONE_CONTINUE";
    public static final String ADCOLONY_CLAIM_X2_REWARDED = "YOUR_ADCOLONY_ZONE_CLAIM_X2";


    /**
     * Not final, so it can be reassigned at runtime, unlike the ad constants above.
     */
    public static String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

    /**
     * Unknown codes fall back to IAP_LIGHT, the same result as code 1. Example: 11 returns "keys",
     * 99 returns "pu_light".
     */
    public static String calculateSku(int requestCode) {
        String sku = IAP_LIGHT;
        if (requestCode == IAP_CONTINUE_REQUEST_CODE){
            sku = IAP_CONTINUE;
        }else if (requestCode == IAP_EYE_REQUEST_CODE){
            sku = IAP_EYE;
        } else if (requestCode == IAP_HEART_REQUEST_CODE){
            sku = IAP_HEART;
        } else if (requestCode == IAP_LIGHT_REQUEST_CODE){
            sku = IAP_LIGHT;
        }else if (requestCode == IAP_KEYS_REQUEST_CODE){
            sku = IAP_KEYS;
        }else if (requestCode == IAP_STARTER_PACK_REQUEST_CODE){
            sku = IAP_STARTER_PACK;
        }else if (requestCode == IAP_STARTER_PACK_REAL_REQUEST_CODE){
            sku = IAP_STARTER_PACK_REAL;
        }
        return sku;
    }
}
