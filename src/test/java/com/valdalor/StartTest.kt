package com.valdalor

import com.valdalor.activity.LoginActivity
import com.valdalor.activity.SplashScreenActivity
import org.junit.Assert.assertNotNull
import org.junit.Test

class StartTest : AppTest() {

    @Test
    fun newUserReachesLogin() {
        launch(SplashScreenActivity::class.java)
        val login = next(LoginActivity::class.java)
        assertNotNull(login.findViewById(R.id.login_btn))
    }

    @Test
    fun loggedInUserSeesDashboard() {
        val dash = logIn(signUp())
        waitFor("company name") { dash.text(R.id.tv_welcome_text) == "Acme" }
    }
}
