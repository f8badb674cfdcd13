/*
 * Extension helpers that build Intents carrying a Serializable under HttpConstant._entity (and
 * optionally HttpConstant._other) or a whole Bundle, add any flags and start the target screen,
 * optionally finishing the caller or waiting for a result. The rest wraps MD5 hashing, view lookup
 * with a cast, Bundle building, offset time strings, input format checks, Gson conversion and
 * toasts. Receiving screens must read extras with the same HttpConstant keys these helpers write.
 */
package me.telnozo.util.conf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.regex.Pattern
import me.telnozo.util.encrypt.MD5

    /**
     基本封装
     */

/**
 * 跳转(Serializable参数)
 */
inline fun <reified T : Activity> Activity.jump(finishSelf: Boolean = false, entity: Serializable? = null, vararg flags: Int) {
    // 创建Intent
    val intent: Intent = Intent(this@jump, T::class.java)
    // 如果有传入Entity
    entity?.let { intent.putExtra(HttpConstant._entity, entity) }
    // Each flag is OR-ed into the Intent in turn, so passing none keeps the default launch
    // behaviour.
    if (!flags.isEmpty()) {
        for (flag in flags) {
            intent.addFlags(flag)
        }
    }
    // 启动
    this@jump.startActivity(intent)
    // finish is called only after startActivity, so the caller closes once the new screen has been
    // requested.
    if (finishSelf) {
        this@jump.finish()
    }
}


/**
 * 跳转到指定的Class
 */
fun Activity.jump_(clazz : Class<*>, finishSelf: Boolean = false, entity: Serializable? = null, vararg flags: Int) {
    // 创建Intent
    val intent: Intent = Intent(this@jump_, clazz)
    // 如果有传入Entity
    entity?.let { intent.putExtra(HttpConstant._entity, entity) }
    // Same flow as jump, but the target class is picked at run time instead of through a reified
    // type parameter.
    if (!flags.isEmpty()) {
        for (flag in flags) {
            intent.addFlags(flag)
        }
    }
    // 启动
    this@jump_.startActivity(intent)
    if (finishSelf) {
        this@jump_.finish()
    }
}




/**
 * 跳转(Bundle参数)
 */
inline fun <reified T : Activity> Activity.jumpBundle(finishSelf: Boolean = false, entity: Bundle? = null, vararg flags: Int) {
    // 创建Intent
    val intent: Intent = Intent(this@jumpBundle, T::class.java)
    // 如果有传入Entity
    entity?.let { intent.putExtras(entity) }
    // Unlike jump, the Bundle's entries are copied in as separate extras, so the receiver reads
    // them by their own keys, not HttpConstant._entity.
    if (!flags.isEmpty()) {
        for (flag in flags) {
            intent.addFlags(flag)
        }
    }
    // 启动
    this@jumpBundle.startActivity(intent)
    if (finishSelf) {
        this@jumpBundle.finish()
    }
}

/**
 * 跳转并等待返回(带请求码)
 */
inline fun <reified T : Activity> Activity.jumpForResult(entity: Serializable? = null, other: Serializable? = null, code4Result: Code4Result, vararg flags: Int) {
    // 创建Intent
    val intent: Intent = Intent(this@jumpForResult, T::class.java)
    // 如果有传入Entity
    entity?.let { intent.putExtra(HttpConstant._entity, entity) }
    // The second value goes under its own key, so it cannot overwrite the entity.
    other?.let { intent.putExtra(HttpConstant._other, other) }
    if (!flags.isEmpty()) {
        for (flag in flags) {
            intent.addFlags(flag)
        }
    }
    // 启动
    startActivityForResult(intent, code4Result.requestCode)
}

/**
 * 跳转并等待返回(带请求码)
 */
inline fun <reified T : Activity> android.support.v4.app.Fragment.jumpForResult(entity: Serializable? = null, other: Serializable? = null, code4Result: Code4Result, vararg flags: Int) {
    // 创建Intent
    val intent: Intent = Intent(this@jumpForResult.context, T::class.java)
    // 如果有传入Entity
    entity?.let { intent.putExtra(HttpConstant._entity, entity) }
    other?.let { intent.putExtra(HttpConstant._other, other) }
    if (!flags.isEmpty()) {
        for (flag in flags) {
            intent.addFlags(flag)
        }
    }
    startActivityForResult(intent, code4Result.requestCode)
}

/**
 * 对String进行MD5加密
 */
fun String.getMd5(): String {
    return MD5.getMD5Code(this)
}

/**
 * 强转findViewById
 */
inline fun <reified T : View> View.findTById(id: Int): T {
    // Because T is reified the cast is checked: a view of another type throws ClassCastException,
    // and a missing id returns null, which fails the cast to non-null T.
    return findViewById<View>(id) as T
}

/**
 * 代理Bundle的构造(将值写在init尾部即可!)
 */
inline fun bundle(noinline init: (Bundle.() -> Unit)? = null): Bundle {
    val result : Bundle = Bundle()
    // A null init yields an empty Bundle; bundle { putInt("n", 1) } returns a Bundle holding n=1.
    init?.invoke(result)
    return result
}

/**
 * 根据需求获得时间点,一般是获取当前时间,也可以根据输入的时间和格式得到
 * 传入的数字是相对于当前时间的差量(如year 1表示1年之后, 0表示今年)
 * 注意必须是any类型的对象(不管是谁都可以调用它...不影响,因为我是用的时间)
 */
fun Any.getTimePoint(year : Int = 0, month: Int = 0, day : Int = 0, hour : Int = 0, minute: Int = 0, second : Int = 0, format : String = "yyyy-MM-dd HH:mm:ss") : String ?{
    val c = Calendar.getInstance()
    val sdf  = SimpleDateFormat(format)
    // Offsets are applied from year down to second and Calendar normalises overflow, so from Jan
    // 31 month=1 gives the last day of February, and hour=-1 at 00:30 gives 23:30 the day before.
    c.add(Calendar.YEAR,year)
    c.add(Calendar.MONTH, month)
    c.add(Calendar.DATE, day);
    c.add(Calendar.HOUR_OF_DAY, hour)
    c.add(Calendar.MINUTE, minute)
    c.add(Calendar.SECOND, second)
    return sdf.format(c.getTime())
}




/**
 自定义函数
 */

/**
 * 某字段是移动电话
 */
fun String.isMobile() : Boolean{
    // Needs exactly 11 digits beginning with 1 and an allowed second digit pair: 13800000000
    // matches (1, 38, eight digits), 12000000000 does not.
    val p = Pattern.compile("^1(3[0-9]|4[57]|5[0-35-9]|7[01678]|8[0-9])\\d{8}$")
    val m = p.matcher(this)
    return m.matches()
}
/**
 * 某字段是密码格式
 */
fun String.isPsd() : Boolean {
    // Only length is checked, inclusive at both ends: 3 to 10 characters pass, an empty string
    // fails.
    return this.length in 3..10
}

/**
 * 某字段是邮箱格式
 */
fun String.isEmail() : Boolean {
    val p = Pattern.compile("^[a-z0-9A-Z][-|\\.]?[a-z0-9A-Z]+([-|\\.][a-z0-9A-Z]+)*@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")
    val m = p.matcher(this)
    return m.matches()
}




/**
 通用封装
 */

/**
 * 将对象转换为json
 */
fun Any.json() : String{
    return Gson().toJson(this)
}
/**
 * 将Json对象转换为对应的对象
 */
inline fun <reified T> String.gsonFromJson() : T{
    val gson = Gson()
    // Only the raw class of T reaches Gson, so the type arguments of a generic T are not available
    // to the parse.
    return gson.fromJson<T>(this, T::class.java)
}

/**
 * 启动Activity
 */
inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))

/**
 * 启动Activity(带一个Serializable参数)
 */
inline fun <reified T : Activity> Context.startActivity(key: String, value: Serializable) =
        startActivity(Intent(this, T::class.java).putExtra(key, value))

/**
 * 简化的Toast
 */
fun Context.toast(msg : String, duration : Int = android.widget.Toast.LENGTH_SHORT){
    android.widget.Toast.makeText(this,msg,duration).show()
}
