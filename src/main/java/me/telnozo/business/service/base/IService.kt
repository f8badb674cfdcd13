package me.telnozo.business.service.base

/**
 * 所有业务接口的标记
 */
interface IService
