/*
 * Keeps four data sets (the partner goods map, the partner list, the open-account provinces and
 * the open-account banks) as JSON files in app-private storage, through one shared instance. Each
 * getter reads its file and deserializes it. When the file is empty or unreadable, the getter
 * falls back to the copy in AppPreference and passes it to the matching save method. That save
 * method writes the file and, once the write succeeds, nulls the AppPreference copy, so the data
 * moves from preferences into the file on first read. setContext must be called before any file
 * access; until then the getters return null.
 */
package com.netease.evvilix.cache;

import android.content.Context;
import android.text.TextUtils;

import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.model.NPMPartner;
import com.netease.evvilix.model.NPMPartnerBank;
import com.netease.evvilix.model.NPMProvince;
import com.netease.evvilix.service.response.PartnerAndGoodsInfoResponse;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PartnerDataCache {
    /**
     * Used for every file call; the getters, and every saver except saveGoodsMap, do nothing while
     * this is null.
     */
    protected Context context = null;
    private static PartnerDataCache instance;
    /**
     * The instance is created on the first call and then reused for the rest of the process.
     */
    public static PartnerDataCache getInstance(){
        if(instance == null){
            instance = new PartnerDataCache();
        }

        return instance;
    }

    /**
     * This writes to the static instance rather than to this, so getInstance() must already have
     * been called.
     */
    public void setContext(Context context){
        instance.context = context;
    }

    public boolean isContextMissing(){
        return this.context == null;
    }

    /**
     * MODE_PRIVATE replaces the whole file, so writing "" clears the cache. I/O failures are
     * printed and give false.
     */
    public boolean writeFile(String fileName, String json) {
        try {
            FileOutputStream output = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                // The bytes use the platform default charset, which is the same one readFile uses
                // to decode them.
                output.write(json.getBytes());
                output.flush();
            } finally {
                output.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the file in 1024-byte chunks until read returns -1; a 2500-byte file takes reads of
     * 1024, 1024 and 452. A missing file or an I/O error yields "", which callers cannot tell
     * apart from an empty file.
     */
    public String readFile(String fileName){
        String result = "";
        try {
            FileInputStream input = context.openFileInput(fileName);
            byte[] bytes = new byte[1024];
            ByteArrayOutputStream byteCache = new ByteArrayOutputStream();
            int length;
            while((length = input.read(bytes)) != -1){
                byteCache.write(bytes, 0, length);
            }

            input.close();
            byteCache.close();

            result = new String(byteCache.toByteArray());

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The file is emptied rather than deleted.
     */
    public void clearStartAdvertisement(){
        writeFile("startAdvertisement.json", "");
    }


    public void saveGoodsMap(PartnerAndGoodsInfoResponse.GoodsMapResponse goodsMapResponse) {
        // Writing "" makes the next getGoodsMap treat the file as empty and fall back to
        // AppPreference.
        if(goodsMapResponse == null){
            writeFile("allPartnerGoodsInfo.json", "");
        }else{
            String json = JsonSerializer.getInstance().serialize(goodsMapResponse);
            // On a failed write this returns before the AppPreference copy is cleared, so that
            // copy is still there for the next read.
            if(!writeFile("allPartnerGoodsInfo.json", json)){
                return;
            }
            // After a successful file write, the AppPreference copy is cleared, so the data lives only in
            // the file from then on.
            AppPreference.getInstance().saveAllPartnerGoodsInfo((PartnerAndGoodsInfoResponse.GoodsMapResponse)null);
        }
    }

    public PartnerAndGoodsInfoResponse.GoodsMapResponse getGoodsMap() {
        PartnerAndGoodsInfoResponse.GoodsMapResponse result = null;
        if(this.context != null){
            String json = readFile("allPartnerGoodsInfo.json");
            if(!TextUtils.isEmpty(json)){
                // Reaching this point means the file holds data, so AppPreference is not
                // consulted.
                result = JsonSerializer.getInstance().deserialize(json, PartnerAndGoodsInfoResponse.GoodsMapResponse.class);
            } else{
                result = AppPreference.getInstance().getAllPartnerGoodsInfo();
                // This migrates the preference value into the file and then clears it from
                // preferences. If the preference value is also null, it writes "" and the method
                // returns null.
                saveGoodsMap(result);
            }
        }
        return result;
    }

    public void savePartners(List<NPMPartner> allPartners) {
        if(this.context != null){
            if(allPartners == null){
                writeFile("allPartnerInfo.json", "");
            }else{
                String json = JsonSerializer.getInstance().serialize(allPartners);
                if(!writeFile("allPartnerInfo.json", json)){
                    return;
                }
                // As in saveGoodsMap, the preference copy is cleared only after a successful file
                // write.
                AppPreference.getInstance().saveAllPartners((List<NPMPartner>) null);
            }
        }
    }

    public List<NPMPartner> getPartners() {
        List<NPMPartner> result = null;
        if(this.context != null){
            String json = readFile("allPartnerInfo.json");
            if(!TextUtils.isEmpty(json)){
                // The element class is passed separately so that each list entry is built as an
                // NPMPartner.
                result = JsonSerializer.getInstance().deserialize(json, List.class, NPMPartner.class);
            } else{
                result = AppPreference.getInstance().getAllPartners();
                savePartners(result);
            }
        }
        return result;
    }

    public void saveProvinces(List<NPMProvince> provinceList) {
        if(this.context != null){
            if(provinceList == null){
                writeFile("openCountCityLst.json", "");
            }else{
                String json = JsonSerializer.getInstance().serialize(provinceList);
                if(!writeFile("openCountCityLst.json", json)){
                    return;
                }
                AppPreference.getInstance().saveOpenAccountCityList((List<NPMProvince>) null);
            }
        }
    }

    public List<NPMProvince> getProvinces() {
        List<NPMProvince> result = null;
        if(this.context != null){
            String json = readFile("openCountCityLst.json");
            if(!TextUtils.isEmpty(json)){
                // This follows the same file-first, preference-fallback path as getPartners, using
                // NPMProvince elements.
                result = JsonSerializer.getInstance().deserialize(json, List.class, NPMProvince.class);
            } else{
                result = AppPreference.getInstance().getOpenAccountCityList();
                saveProvinces(result);
            }
        }
        return result;
    }

    public void saveBanks(List<NPMPartnerBank> partnerBankList) {
        if(this.context != null){
            if(partnerBankList == null){
                writeFile("openCountBankLst.json", "");
            }else{
                String json = JsonSerializer.getInstance().serialize(partnerBankList);
                if(!writeFile("openCountBankLst.json", json)){
                    return;
                }
                AppPreference.getInstance().saveOpenAccountBankList((List<NPMPartnerBank>) null);
            }
        }
    }

    public List<NPMPartnerBank> getBanks() {
        List<NPMPartnerBank> result = null;
        if(this.context != null){
            String json = readFile("openCountBankLst.json");
            if(!TextUtils.isEmpty(json)){
                // This follows the same file-first, preference-fallback path, using NPMPartnerBank
                // elements.
                result = JsonSerializer.getInstance().deserialize(json, List.class, NPMPartnerBank.class);
            } else{
                result = AppPreference.getInstance().getOpenAccountBankList();
                saveBanks(result);
            }
        }
        return result;
    }
}
