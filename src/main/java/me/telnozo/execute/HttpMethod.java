/*
 * Only POST exists, and RetrofitExecutor.execute posts in both of its branches whatever value is
 * passed.
 */
package me.telnozo.execute;

/**
 * 请求方式：应用的接口只用POST
 */
public enum HttpMethod
{
    POST
}
