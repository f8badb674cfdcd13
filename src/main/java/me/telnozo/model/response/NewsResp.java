/*
 * Serializable holder for one news item: title, detail page, picture, two counters and creation
 * time. The counters are ints, so they read 0 when the response leaves them out, while the String
 * fields stay null. createTime is kept as text and is not parsed.
 */
package me.telnozo.model.response;

import java.io.Serializable;

/**
 * 资讯：content为详情页地址
 */
public class NewsResp implements Serializable
{
    private String title;
    private String content;
    private String picture;
    private int readCount;
    private int clickCount;
    private String createTime;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getPicture()
    {
        return picture;
    }

    public void setPicture(String picture)
    {
        this.picture = picture;
    }

    public int getReadCount()
    {
        return readCount;
    }

    public void setReadCount(int readCount)
    {
        this.readCount = readCount;
    }

    public int getClickCount()
    {
        return clickCount;
    }

    public void setClickCount(int clickCount)
    {
        this.clickCount = clickCount;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
}
