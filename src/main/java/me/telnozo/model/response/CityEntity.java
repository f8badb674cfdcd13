/*
 * Serializable list item that stands either for a city or for a letter heading. SelCityActivity
 * checks isWords to ignore taps on headings and sends a chosen city back inside a result Intent.
 */
package me.telnozo.model.response;

import java.io.Serializable;

/**
 * 开放的城市；words为字母标题
 */
public class CityEntity implements Serializable
{
    private String cityId;
    private String cityName;
    /**
     * Defaults to false, so an item whose data leaves this field out counts as a city.
     */
    private boolean words;

    public String getCityId()
    {
        return cityId;
    }

    public void setCityId(String cityId)
    {
        this.cityId = cityId;
    }

    public String getCityName()
    {
        return cityName;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    public boolean isWords()
    {
        return words;
    }

    public void setWords(boolean words)
    {
        this.words = words;
    }
}
