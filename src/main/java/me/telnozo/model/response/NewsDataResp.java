/*
 * Serializable container pairing a NewsResp list with a NewsItemResp list. The accessors hand out
 * and store the list references themselves, so changes made through either side are shared.
 */
package me.telnozo.model.response;

import java.io.Serializable;
import java.util.List;

public class NewsDataResp implements Serializable
{
    private List<NewsResp> news;
    private List<NewsItemResp> newsItems;

    public List<NewsResp> getNews()
    {
        return news;
    }

    public void setNews(List<NewsResp> news)
    {
        this.news = news;
    }

    public List<NewsItemResp> getNewsItems()
    {
        return newsItems;
    }

    public void setNewsItems(List<NewsItemResp> newsItems)
    {
        this.newsItems = newsItems;
    }
}
