package me.telnozo.model.response;

import java.io.Serializable;

/**
 * 资讯的栏目
 */
public class NewsItemResp implements Serializable
{
}
