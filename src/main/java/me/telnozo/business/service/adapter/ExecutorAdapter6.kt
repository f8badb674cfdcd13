package me.telnozo.business.service.adapter

import com.google.gson.reflect.TypeToken

/**实现了TypeToken的子类,TypeToken实现了Type对象的存储*/
class ExecutorAdapter6:TypeToken<Any>()
