/*
 * Holds the server base address, a project path segment, the two Intent extra keys shared with the
 * jump helpers, and endpoint URLs, each built once as BASE_URL + PRJ + a path when the object is
 * first accessed.
 */
package me.telnozo.util.conf

/**
 * 该类是用于保存一切URL的地方。
 */
object HttpConstant {

    /**
     * Ends with a slash so each concatenated endpoint gets one separator between its parts.
     */
    val BASE_URL = "http://api.sample-host.example:8091/"

    val PRJ ="Fishing/"

    // 供意图传值使用的key
    val _entity ="_entity"
    /**
     * jumpForResult writes its second value under this key; receiving screens must read it with
     * the same string.
     */
    val _other ="_other"




    /*   ****************************URL部分***********************************   */

    /**
     * 咨询详情根据itemId
     */
    val selNewsByItemId = BASE_URL + PRJ + "app/home/selNewsByItemId"

    /**
     * 查询推荐咨询
     */
    val selFocusNewsList = BASE_URL + PRJ + "app/home/selFocusNewsList"

    /**
     * 查询城市列表
     */
    val selCities = BASE_URL + PRJ + "app/home/selCities"

    /**
     * 根据商品类别查询品种分类信息
     */
    val selClassInfoByProductClass = BASE_URL + PRJ + "app/home/selClassInfoByProductClass"

    /**
     * 根据分类栏目ID查询商品列表
     */
    val selProductsByClassId = BASE_URL + PRJ + "app/home/selProductsByClassId"

    /**
     * 查询头条分页
     */
    val selHeadLinesList = BASE_URL + PRJ + "app/home/selHeadLinesList"

    /**
     * 查询导入咨询
     */
    val selImportNewsList = BASE_URL + PRJ + "app/home/selImportNewsList"

    /**
     * 查询商品钓点信息
     */
    val selProductFishPlaces = BASE_URL + PRJ + "app/home/selProductFishPlaces"

    /**
     * 根据分类Id查询咨询分类列表
     */
    val selNewsListByClassId = BASE_URL + PRJ + "app/home/selNewsListByClassId"

    /**
     * 赛事列表查询
     */
    val selMatchInfoList = BASE_URL + PRJ + "app/home/selMatchInfoList"

    /**
     * 根据城市ID查询新鲜钓点信息列表
     */
    val selYdInfoList = BASE_URL + PRJ + "app/home/selYdInfoList"


}
