/*
 * Adds a place's name, default price, price unit and picture to the fields of BookFishPlaceResp.
 * The price is kept as a String exactly as received and is not parsed into a number. Any field the
 * response leaves out stays null.
 */
package me.telnozo.model.response;

/**
 * 钓场：在钓场基本信息之外的名称、价格与图片
 */
public class FishPlaceInfoResp extends BookFishPlaceResp
{
    private String name;
    private String defaultPrice;
    private String unit;
    private String picuri;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getDefaultPrice()
    {
        return defaultPrice;
    }

    public void setDefaultPrice(String defaultPrice)
    {
        this.defaultPrice = defaultPrice;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public String getPicuri()
    {
        return picuri;
    }

    public void setPicuri(String picuri)
    {
        this.picuri = picuri;
    }
}
