/*
 * Serializable bean carrying twenty-five text properties, each read and written directly through
 * its own getter and setter. No method validates, converts or copies a value, and any property
 * never set stays null.
 */
package me.telnozo.model.response;

import java.io.Serializable;

public class BookFishPlaceResp implements Serializable
{
    /**
     * Identifiers are kept as text, not numbers, so they must be compared with equals rather than
     * ==.
     */
    private String productId;
    private String companyId;
    private String addressTraffic;
    private String trafficBus;
    /**
     * Held as a String rather than a boolean, so null, empty text and any other value are distinct
     * states the caller must interpret.
     */
    private String hasVipBus;
    private String suroundAmusement;
    private String baseDesc;
    private String chargeStandard;
    private String waterStandard;
    /**
     * Stored as text, so ordering by string puts "10" before "9". Values must be parsed before
     * comparing them numerically.
     */
    private String starRating;
    private String contactPhone;
    private String headPhone;
    private String securityInfo;
    private String deployPersonInfo;
    private String deployEquipmentInfo;
    private String weatherInfo;
    private String humanismInfo;
    private String networkInfo;
    /**
     * A single string. No method here splits it into separate parts.
     */
    private String addressLatlng;
    /**
     * The province, city and area ids are independent strings, and nothing here checks that they
     * agree with each other.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private String address;
    private String placeType;
    private String subscribeNotice;

    public String getProductId()
    {
        return productId;
    }

    /**
     * Each setter stores the argument as given, including null, and each getter returns it
     * unchanged.
     */
    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getCompanyId()
    {
        return companyId;
    }

    public void setCompanyId(String companyId)
    {
        this.companyId = companyId;
    }

    public String getAddressTraffic()
    {
        return addressTraffic;
    }

    public void setAddressTraffic(String addressTraffic)
    {
        this.addressTraffic = addressTraffic;
    }

    public String getTrafficBus()
    {
        return trafficBus;
    }

    public void setTrafficBus(String trafficBus)
    {
        this.trafficBus = trafficBus;
    }

    public String getHasVipBus()
    {
        return hasVipBus;
    }

    public void setHasVipBus(String hasVipBus)
    {
        this.hasVipBus = hasVipBus;
    }

    public String getSuroundAmusement()
    {
        return suroundAmusement;
    }

    public void setSuroundAmusement(String suroundAmusement)
    {
        this.suroundAmusement = suroundAmusement;
    }

    public String getBaseDesc()
    {
        return baseDesc;
    }

    public void setBaseDesc(String baseDesc)
    {
        this.baseDesc = baseDesc;
    }

    public String getChargeStandard()
    {
        return chargeStandard;
    }

    public void setChargeStandard(String chargeStandard)
    {
        this.chargeStandard = chargeStandard;
    }

    public String getWaterStandard()
    {
        return waterStandard;
    }

    public void setWaterStandard(String waterStandard)
    {
        this.waterStandard = waterStandard;
    }

    public String getStarRating()
    {
        return starRating;
    }

    public void setStarRating(String starRating)
    {
        this.starRating = starRating;
    }

    public String getContactPhone()
    {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone)
    {
        this.contactPhone = contactPhone;
    }

    public String getHeadPhone()
    {
        return headPhone;
    }

    public void setHeadPhone(String headPhone)
    {
        this.headPhone = headPhone;
    }

    public String getSecurityInfo()
    {
        return securityInfo;
    }

    public void setSecurityInfo(String securityInfo)
    {
        this.securityInfo = securityInfo;
    }

    public String getDeployPersonInfo()
    {
        return deployPersonInfo;
    }

    public void setDeployPersonInfo(String deployPersonInfo)
    {
        this.deployPersonInfo = deployPersonInfo;
    }

    public String getDeployEquipmentInfo()
    {
        return deployEquipmentInfo;
    }

    public void setDeployEquipmentInfo(String deployEquipmentInfo)
    {
        this.deployEquipmentInfo = deployEquipmentInfo;
    }

    public String getWeatherInfo()
    {
        return weatherInfo;
    }

    public void setWeatherInfo(String weatherInfo)
    {
        this.weatherInfo = weatherInfo;
    }

    public String getHumanismInfo()
    {
        return humanismInfo;
    }

    public void setHumanismInfo(String humanismInfo)
    {
        this.humanismInfo = humanismInfo;
    }

    public String getNetworkInfo()
    {
        return networkInfo;
    }

    public void setNetworkInfo(String networkInfo)
    {
        this.networkInfo = networkInfo;
    }

    public String getAddressLatlng()
    {
        return addressLatlng;
    }

    public void setAddressLatlng(String addressLatlng)
    {
        this.addressLatlng = addressLatlng;
    }

    public String getProvinceId()
    {
        return provinceId;
    }

    public void setProvinceId(String provinceId)
    {
        this.provinceId = provinceId;
    }

    public String getCityId()
    {
        return cityId;
    }

    public void setCityId(String cityId)
    {
        this.cityId = cityId;
    }

    public String getAreaId()
    {
        return areaId;
    }

    public void setAreaId(String areaId)
    {
        this.areaId = areaId;
    }

    public String getAddress()
    {
        return address;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public String getPlaceType()
    {
        return placeType;
    }

    public void setPlaceType(String placeType)
    {
        this.placeType = placeType;
    }

    public String getSubscribeNotice()
    {
        return subscribeNotice;
    }

    public void setSubscribeNotice(String subscribeNotice)
    {
        this.subscribeNotice = subscribeNotice;
    }
}
