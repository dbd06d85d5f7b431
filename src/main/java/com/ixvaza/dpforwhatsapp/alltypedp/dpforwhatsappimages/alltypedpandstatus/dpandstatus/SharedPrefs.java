/*
 * Reads and rewrites a list of sticker packs stored as one JSON array string in private shared
 * preferences. Its file and key match those of Shared2Prefs, so changes made through either class
 * show up in the other. Each write loads the current string through GetData, parses it entry by
 * entry into StickerPack objects, changes the list in memory and saves it all back with commit. A
 * parse error is printed and nothing is saved.
 */
package com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker.DataArchiver;
import com.ixvaza.dpforwhatsapp.alltypedp.dpforwhatsappimages.alltypedpandstatus.dpandstatus.stickermaker.WhatsAppBasedCode.StickerPack;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPrefs {

    private static String PrefName="StickerJsonData";
    private static String JsonArrayName="JsonData";

    /**
     * Filters out matching identifiers rather than stopping at the first match, so every duplicate
     * entry with that identifier is removed in one call.
     */
    public static void DeletePack(Context c,String identifier){
        SharedPreferences.Editor editor = c.getSharedPreferences(PrefName, Context.MODE_PRIVATE).edit();
        String Response=GetData(c);

        List<StickerPack> packlist = new ArrayList<>();
        JSONArray jArray = null;
        try {
            jArray = new JSONArray(Response);
            for(int i=0;i<jArray.length();i++){

                JSONObject object = jArray.getJSONObject(i);
                String jsonObject = object.toString();

                StickerPack data = new Gson().fromJson(jsonObject, StickerPack.class);

                if(!data.getIdentifier().equals(identifier))
                    packlist.add(data);



            }

            // The list is saved only once the full array has been read, so a failure mid-loop
            // writes nothing.
            String PackData = new Gson().toJson(packlist);

            editor.putString(JsonArrayName,PackData);
            editor.commit();



        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Identifier equality is the only test for duplicates; a pack with a known identifier but
     * other content is ignored, not merged. For stored ids X, Y, putting Z writes [X, Y, Z], while
     * putting X writes [X, Y] unchanged.
     */
    public static void PutData(StickerPack newPack,Context c) {
        SharedPreferences.Editor editor = c.getSharedPreferences(PrefName, Context.MODE_PRIVATE).edit();
        String Response=GetData(c);

        List<StickerPack> packlist = new ArrayList<>();
        JSONArray jArray = null;
        boolean isDuplicate=false;
        try {
            jArray = new JSONArray(Response);
            for(int i=0;i<jArray.length();i++){

                JSONObject object = jArray.getJSONObject(i);
                String jsonObject = object.toString();

                Type StickerListType = new TypeToken<StickerPack>() {}.getType();

                StickerPack data = new GsonBuilder()
                        .registerTypeAdapter(Uri.class, new DataArchiver.UriDeserializer()).create()
                        .fromJson(jsonObject, StickerListType);


                // Sets the flag but keeps looping, so the later packs are still copied into the
                // rewritten list.
                if(data.getIdentifier().equals(newPack.getIdentifier()))
                    isDuplicate=true;



                packlist.add(data);



            }

            if(isDuplicate==false)
                packlist.add(newPack);


            String PackData = new Gson().toJson(packlist);
            editor.putString(JsonArrayName,PackData);
            editor.commit();



        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * The "[]" default keeps JSONArray parsing valid before any pack has been stored.
     */
    public static String GetData(Context c){


        SharedPreferences SP = c.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        return SP.getString(JsonArrayName,"[]");

    }
}
