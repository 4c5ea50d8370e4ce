/*
 * Holds one attribution record of app, user, device, network, time and ad campaign values as
 * public fields, each mapped to a snake_case JSON key for Jackson. Instances come from builder():
 * callers chain the builder's setters in any order, then build() hands every collected value
 * positionally to the package-private constructor. The builder keeps its own private copy of every
 * field, so nothing reaches the record until build() runs. Null fields are left out of the JSON,
 * but TimeTs is a primitive long and is always written, as 0 when never set. The record's fields
 * stay public and mutable after build().
 */
package com.alralin.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.ToString;

/**
 * With NON_NULL, any String left null is dropped from the output, so a record with only Package
 * set to "a.b" and nothing else serializes as {"package":"a.b","time_ts":0}, because the long
 * TimeTs can never be null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AttributionData {
    @JsonProperty("package")
    public String Package; //应用包名
    @JsonProperty("unique_id")
    public String UniqueId; //软件内部唯一用户 ID
    @JsonProperty("imei")
    public String Imei; //设备号
    @JsonProperty("oaid")
    public String Oaid; //移动安全联盟 OAID
    @JsonProperty("android_id")
    public String AndroidId; //android id 号
    @JsonProperty("google_aid")
    public String GoogleAid; //google aid
    /**
     * Each plain identifier field has a paired Md5 field, and nothing in this class derives one
     * from the other, so a caller must set both forms itself if both should appear.
     */
    @JsonProperty("imei_md5")
    public String ImeiMd5; //md5 加密后的设备号
    @JsonProperty("oaid_md5")
    public String OaidMd5; //md5 加密后的 OAID
    @JsonProperty("android_id_md5")
    public String AndroidIdMd5; //md5 加密后的 android id
    @JsonProperty("google_aid_md5")
    public String GoogleAidMd5; //md5 加密后的 google aid
    @JsonProperty("idfa")
    public String Idfa; //idfa 唯一用户广告标识
    @JsonProperty("idfv")
    public String Idfv; //idfv
    @JsonProperty("idfa_md5")
    public String IdfaMd5; //md5 加密后的 idfa
    @JsonProperty("idfv_md5")
    public String IdfvMd5; //md5 加密后的 idfv
    @JsonProperty("zgx_caid")
    public String ZgxCaid; //caid
    @JsonProperty("zgx_caid_md5")
    public String ZgxCaidMd5; //md5 加密后的 caid
    @JsonProperty("zgx_pre_caid")
    public String ZgxPreCaid; //pre caid
    @JsonProperty("zgx_pre_caid_md5")
    public String ZgxPreCaidMd5; //md5 加密后的 pre caid
    @JsonProperty("mac")
    public String Mac; //mac 地址
    @JsonProperty("device_brand")
    public String DeviceBrand; //设备品牌
    @JsonProperty("model")
    public String Model; //设备型号
    @JsonProperty("os_version")
    public String OsVersion; //设备版本信息
    @JsonProperty("language")
    public String Language; //国际化语言
    @JsonProperty("region")
    public String Region; //国际化地区
    @JsonProperty("ip")
    public String Ip; //设备 ip
    @JsonProperty("ua")
    public String Ua; //设备 useragent
    /**
     * Primitive long, so it defaults to 0 rather than null and NON_NULL never suppresses it.
     */
    @JsonProperty("time_ts")
    public long TimeTs; //时间戳
    @JsonProperty("click_id")
    public String ClickId; //click_id
    @JsonProperty("ad_platform")
    public String AdPlatform; //广告平台
    @JsonProperty("ad_platform_sub")
    public String AdPlatformSub; //广告子版位
    @JsonProperty("ad_account_id")
    public String AdAccountId; //广告主 id
    @JsonProperty("campaign_id")
    public String CampaignId; //广告计划 id
    @JsonProperty("campaign_name")
    public String CampaignName; //广告计划名字
    @JsonProperty("ad_id")
    public String AdId; //广告 id
    @JsonProperty("ad_name")
    public String AdName; //广告名字
    /**
     * Adding a field means adding a constructor parameter, a builder setter and builder field, and
     * a build() argument, with the constructor parameter and build() argument in the same
     * position.
     */
    @JsonProperty("touch_type")
    public String TouchType; //产品接触点标识

    /**
     * Package-private, so code outside com.alralin.util must go through builder(); the parameter
     * order is the contract build() relies on, and since 35 of the 36 parameters are String,
     * swapping two of them in either list still compiles and silently stores values under the
     * wrong keys.
     */
    AttributionData(String aPackage, String uniqueId, String imei, String oaid, String androidId, String googleAid,
            String imeiMd5, String oaidMd5, String androidIdMd5, String googleAidMd5, String idfa, String idfv,
            String idfaMd5, String idfvMd5, String zgxCaid, String zgxCaidMd5, String zgxPreCaid, String zgxPreCaidMd5,
            String mac, String deviceBrand, String model, String osVersion, String language, String region, String ip,
            String ua, long timeTs, String clickId, String adPlatform, String adPlatformSub, String adAccountId,
            String campaignId, String campaignName, String adId, String adName, String touchType) {
        Package = aPackage;
        UniqueId = uniqueId;
        Imei = imei;
        Oaid = oaid;
        AndroidId = androidId;
        GoogleAid = googleAid;
        ImeiMd5 = imeiMd5;
        OaidMd5 = oaidMd5;
        AndroidIdMd5 = androidIdMd5;
        GoogleAidMd5 = googleAidMd5;
        Idfa = idfa;
        Idfv = idfv;
        IdfaMd5 = idfaMd5;
        IdfvMd5 = idfvMd5;
        ZgxCaid = zgxCaid;
        ZgxCaidMd5 = zgxCaidMd5;
        ZgxPreCaid = zgxPreCaid;
        ZgxPreCaidMd5 = zgxPreCaidMd5;
        Mac = mac;
        DeviceBrand = deviceBrand;
        Model = model;
        OsVersion = osVersion;
        Language = language;
        Region = region;
        Ip = ip;
        Ua = ua;
        TimeTs = timeTs;
        ClickId = clickId;
        AdPlatform = adPlatform;
        AdPlatformSub = adPlatformSub;
        AdAccountId = adAccountId;
        CampaignId = campaignId;
        CampaignName = campaignName;
        AdId = adId;
        AdName = adName;
        TouchType = touchType;
    }
    
    /**
     * Returns a new builder on each call, so separate builders share no state.
     */
    public static AttributionDataBuilder builder() {
        return new AttributionDataBuilder();
    }
    
    @ToString
    public static class AttributionDataBuilder {
        /**
         * Package-private, so builder() is the intended entry point from other packages.
         */
        AttributionDataBuilder() {}

        /**
         * Every setter below follows this pattern: it overwrites its one field and returns this
         * for chaining, so calling the same setter twice keeps the last value and passing null
         * clears it, which later drops that key from the JSON.
         */
        @JsonProperty("package")
        public AttributionDataBuilder Package(String aPackage) {
            Package = aPackage;
            return this;
        }
        
        /**
         * Each builder field sits after its setter; Java resolves fields regardless of declaration
         * order, and a method and field may share a name because they live in separate namespaces.
         */
        private String Package; //应用包名
        @JsonProperty("unique_id")
        public AttributionDataBuilder UniqueId(String uniqueId) {
            UniqueId = uniqueId;
            return this;
        }
        
        private String UniqueId; //软件内部唯一用户 ID
        @JsonProperty("imei")
        public AttributionDataBuilder Imei(String imei) {
            Imei = imei;
            return this;
        }
        
        private String Imei; //设备号
        @JsonProperty("oaid")
        public AttributionDataBuilder Oaid(String oaid) {
            Oaid = oaid;
            return this;
        }
        
        private String Oaid; //移动安全联盟 OAID
        @JsonProperty("android_id")
        public AttributionDataBuilder AndroidId(String androidId) {
            AndroidId = androidId;
            return this;
        }
        
        private String AndroidId; //android id 号
        @JsonProperty("google_aid")
        public AttributionDataBuilder GoogleAid(String googleAid) {
            GoogleAid = googleAid;
            return this;
        }
        
        private String GoogleAid; //google aid
        @JsonProperty("imei_md5")
        public AttributionDataBuilder ImeiMd5(String imeiMd5) {
            ImeiMd5 = imeiMd5;
            return this;
        }
        
        private String ImeiMd5; //md5 加密后的设备号
        @JsonProperty("oaid_md5")
        public AttributionDataBuilder OaidMd5(String oaidMd5) {
            OaidMd5 = oaidMd5;
            return this;
        }
        
        private String OaidMd5; //md5 加密后的 OAID
        @JsonProperty("android_id_md5")
        public AttributionDataBuilder AndroidIdMd5(String androidIdMd5) {
            AndroidIdMd5 = androidIdMd5;
            return this;
        }
        
        private String AndroidIdMd5; //md5 加密后的 android id
        @JsonProperty("google_aid_md5")
        public AttributionDataBuilder GoogleAidMd5(String googleAidMd5) {
            GoogleAidMd5 = googleAidMd5;
            return this;
        }
        
        private String GoogleAidMd5; //md5 加密后的 google aid
        @JsonProperty("idfa")
        public AttributionDataBuilder Idfa(String idfa) {
            Idfa = idfa;
            return this;
        }
        
        private String Idfa; //idfa 唯一用户广告标识
        @JsonProperty("idfv")
        public AttributionDataBuilder Idfv(String idfv) {
            Idfv = idfv;
            return this;
        }
        
        private String Idfv; //idfv
        @JsonProperty("idfa_md5")
        public AttributionDataBuilder IdfaMd5(String idfaMd5) {
            IdfaMd5 = idfaMd5;
            return this;
        }
        
        private String IdfaMd5; //md5 加密后的 idfa
        @JsonProperty("idfv_md5")
        public AttributionDataBuilder IdfvMd5(String idfvMd5) {
            IdfvMd5 = idfvMd5;
            return this;
        }
        
        private String IdfvMd5; //md5 加密后的 idfv
        @JsonProperty("zgx_caid")
        public AttributionDataBuilder ZgxCaid(String zgxCaid) {
            ZgxCaid = zgxCaid;
            return this;
        }
        
        private String ZgxCaid; //caid
        @JsonProperty("zgx_caid_md5")
        public AttributionDataBuilder ZgxCaidMd5(String zgxCaidMd5) {
            ZgxCaidMd5 = zgxCaidMd5;
            return this;
        }
        
        private String ZgxCaidMd5; //md5 加密后的 caid
        @JsonProperty("zgx_pre_caid")
        public AttributionDataBuilder ZgxPreCaid(String zgxPreCaid) {
            ZgxPreCaid = zgxPreCaid;
            return this;
        }
        
        private String ZgxPreCaid; //pre caid
        @JsonProperty("zgx_pre_caid_md5")
        public AttributionDataBuilder ZgxPreCaidMd5(String zgxPreCaidMd5) {
            ZgxPreCaidMd5 = zgxPreCaidMd5;
            return this;
        }
        
        private String ZgxPreCaidMd5; //md5 加密后的 pre caid
        @JsonProperty("mac")
        public AttributionDataBuilder Mac(String mac) {
            Mac = mac;
            return this;
        }
        
        private String Mac; //mac 地址
        @JsonProperty("device_brand")
        public AttributionDataBuilder DeviceBrand(String deviceBrand) {
            DeviceBrand = deviceBrand;
            return this;
        }
        
        private String DeviceBrand; //设备品牌
        @JsonProperty("model")
        public AttributionDataBuilder Model(String model) {
            Model = model;
            return this;
        }
        
        private String Model; //设备型号
        @JsonProperty("os_version")
        public AttributionDataBuilder OsVersion(String osVersion) {
            OsVersion = osVersion;
            return this;
        }
        
        private String OsVersion; //设备版本信息
        @JsonProperty("language")
        public AttributionDataBuilder Language(String language) {
            Language = language;
            return this;
        }
        
        private String Language; //国际化语言
        @JsonProperty("region")
        public AttributionDataBuilder Region(String region) {
            Region = region;
            return this;
        }
        
        private String Region; //国际化地区
        @JsonProperty("ip")
        public AttributionDataBuilder Ip(String ip) {
            Ip = ip;
            return this;
        }
        
        private String Ip; //设备 ip
        @JsonProperty("ua")
        public AttributionDataBuilder Ua(String ua) {
            Ua = ua;
            return this;
        }
        
        private String Ua; //设备 useragent
        /**
         * Only non-String setter; a builder that never calls it builds a record with TimeTs 0.
         */
        @JsonProperty("time_ts")
        public AttributionDataBuilder TimeTs(long timeTs) {
            TimeTs = timeTs;
            return this;
        }
        
        private long TimeTs; //时间戳
        @JsonProperty("click_id")
        public AttributionDataBuilder ClickId(String clickId) {
            ClickId = clickId;
            return this;
        }
        
        private String ClickId; //click_id
        @JsonProperty("ad_platform")
        public AttributionDataBuilder AdPlatform(String adPlatform) {
            AdPlatform = adPlatform;
            return this;
        }
        
        private String AdPlatform; //广告平台
        @JsonProperty("ad_platform_sub")
        public AttributionDataBuilder AdPlatformSub(String adPlatformSub) {
            AdPlatformSub = adPlatformSub;
            return this;
        }
        
        private String AdPlatformSub; //广告子版位
        @JsonProperty("ad_account_id")
        public AttributionDataBuilder AdAccountId(String adAccountId) {
            AdAccountId = adAccountId;
            return this;
        }
        
        private String AdAccountId; //广告主 id
        @JsonProperty("campaign_id")
        public AttributionDataBuilder CampaignId(String campaignId) {
            CampaignId = campaignId;
            return this;
        }
        
        private String CampaignId; //广告计划 id
        @JsonProperty("campaign_name")
        public AttributionDataBuilder CampaignName(String campaignName) {
            CampaignName = campaignName;
            return this;
        }
        
        private String CampaignName; //广告计划名字
        @JsonProperty("ad_id")
        public AttributionDataBuilder AdId(String adId) {
            AdId = adId;
            return this;
        }
        
        private String AdId; //广告 id
        @JsonProperty("ad_name")
        public AttributionDataBuilder AdName(String adName) {
            AdName = adName;
            return this;
        }
        
        private String AdName; //广告名字
        @JsonProperty("touch_type")
        public AttributionDataBuilder TouchType(String touchType) {
            TouchType = touchType;
            return this;
        }
        
        private String TouchType; //产品接触点标识
        
        /**
         * Builds from the builder's current values without clearing them, so calling build()
         * again, or after further setter calls, yields a separate record, and later setter calls
         * do not change a record already built.
         */
        public AttributionData build() {
            // Arguments must stay in exactly the constructor's parameter order, for example
            // ClickId as the 28th argument right after the long TimeTs.
            return new AttributionData(Package, UniqueId, Imei, Oaid, AndroidId, GoogleAid, ImeiMd5, OaidMd5, AndroidIdMd5, GoogleAidMd5, Idfa, Idfv, IdfaMd5, IdfvMd5, ZgxCaid, ZgxCaidMd5, ZgxPreCaid, ZgxPreCaidMd5, Mac, DeviceBrand, Model, OsVersion, Language, Region, Ip, Ua, TimeTs, ClickId, AdPlatform, AdPlatformSub, AdAccountId, CampaignId, CampaignName, AdId, AdName, TouchType);
        }
    }
}
