/*
 * Serializable holder for one product. marketPrice is a double and reads 0.0 when the response
 * leaves it out; the String fields stay null in that case. descn holds the detail page's address
 * rather than the description text.
 */
package me.telnozo.model.response;

import java.io.Serializable;

/**
 * 商品：descn为详情页地址
 */
public class ProductResp implements Serializable
{
    private String productId;
    private String name;
    private double marketPrice;
    private String picuri;
    private String descn;

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public double getMarketPrice()
    {
        return marketPrice;
    }

    public void setMarketPrice(double marketPrice)
    {
        this.marketPrice = marketPrice;
    }

    public String getPicuri()
    {
        return picuri;
    }

    public void setPicuri(String picuri)
    {
        this.picuri = picuri;
    }

    public String getDescn()
    {
        return descn;
    }

    public void setDescn(String descn)
    {
        this.descn = descn;
    }
}
