/*
 * Known values for EarnMissItem's missionType and missionStatus fields.
 */
package xyz.valsazo.gptx.model.resp

const val MISSION_TYPE_RATE = 1 //评论任务

//通知权限任务
const val MISSION_TYPE_NOTIFICATION = 2

const val MISSION_STATUS_REWARDING = 2 //领取奖励中
