/*
 * Keeps a list of sticker packs as one JSON array string in private shared preferences. It uses
 * the same preference file and key as SharedPrefs, so both classes read and write the same list.
 * GetData returns the raw string. PutData and DeletePack each read that string, rebuild the list
 * pack by pack with Gson, then overwrite the whole string with a blocking commit.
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

public class Shared2Prefs {

    private static String PrefName="StickerJsonData";
    private static String JsonArrayName="JsonData";

    /**
     * Rewrites the stored list without any pack whose identifier equals the given one; for stored
     * ids A, B, A and identifier "A" it writes [B], and an unknown identifier writes the list back
     * unchanged.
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

            // Runs only after every entry has parsed, so a JSONException part way through leaves
            // the saved string as it was.
            String PackData = new Gson().toJson(packlist);

            editor.putString(JsonArrayName,PackData);
            editor.commit();



        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds newPack at the end only when no stored pack has its identifier; a match keeps the
     * stored pack and drops newPack. With stored ids A, B, adding C writes [A, B, C] and adding B
     * writes [A, B].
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


                if(data.getIdentifier().equals(newPack.getIdentifier()))
                    isDuplicate=true;



                // Every stored pack is kept whether or not it matched, so one call grows the list
                // by at most one entry.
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
     * Returns "[]" when nothing has been saved yet, so callers loop zero times and a first PutData
     * writes a one-element list.
     */
    public static String GetData(Context c){


        SharedPreferences SP = c.getSharedPreferences(PrefName, Context.MODE_PRIVATE);
        return SP.getString(JsonArrayName,"[]");

    }
}
