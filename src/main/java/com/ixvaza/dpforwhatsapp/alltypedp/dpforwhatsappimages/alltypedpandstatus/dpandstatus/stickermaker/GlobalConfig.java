/*
 * Static holder for the sticker service URLs. Both public values are built once, from the private
 * base, when the class initialises.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker;

public class GlobalConfig {
    private static String Base_Url = "https://stickerportal.example/Sticker_Portal/StickerAdminPro_Admin/apis/";
    public static String API_Base_Url = Base_Url+"/userdata/";
    public static String API_Content_Url = Base_Url+"/alldata.php";

}
