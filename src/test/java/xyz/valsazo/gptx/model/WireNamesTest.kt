/*
 * Pins the JSON field names used on the wire. LoginResp is read from snake_case keys with nested
 * profile and auth objects, and GoogleLoginReq is written by Gson under its three wire keys.
 */
package xyz.valsazo.gptx.model

import app.json.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import xyz.valsazo.gptx.model.req.GoogleLoginReq
import xyz.valsazo.gptx.model.resp.LoginResp

class WireNamesTest {

    @Test
    fun loginResponseIsReadByItsWireNames() {
        val json = """{"access_token":"tok-1","new_user":1,
            "profile":{"user_id":"42","user_name":"Ann","profile_img_url":"https://img/a.png",
            "invite_code":"INV9","premium":1,"auth":{"twitter":1,"discord":0}}}"""
        val resp = JsonUtils.requireObject(LoginResp::class.java, json) as LoginResp
        assertEquals("tok-1", resp.accessToken)
        assertEquals(1, resp.newUser)
        assertEquals("42", resp.userProfile.userId)
        assertEquals("Ann", resp.userProfile.userName)
        assertEquals("INV9", resp.userProfile.inviteCode)
        // auth.twitter 1 reads as true for isTwitterVerified.
        assertTrue(resp.userProfile.auth.isTwitterVerified)
    }

    @Test
    fun loginRequestIsWrittenWithItsWireNames() {
        val req = GoogleLoginReq().apply { token = "id-token"; accountSource = 1; email = "a@b.c" }
        val body = JsonParser.parseString(Gson().toJson(req)).asJsonObject
        // Set equality ignores key order but fails on any extra or renamed key.
        assertEquals(setOf("token", "account_source", "email"), body.keySet())
        assertEquals(1, body["account_source"].asInt)
    }
}
