package com.evvalio.unlock.obj.rateutil;

/**
 * 广告位配置: 广告商, 广告id, 比例
 */
public class AdBeanConfig {

    private String ad_name;
    private String ad_id;
    private int rate;

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_id() {
        return ad_id;
    }

    public int getRate() {
        return rate;
    }
}
