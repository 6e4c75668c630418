/*
 * Gson TypeToken subclass that gives WelcomeActivity the Map of String to ArrayList of
 * HomepageRollingEntity type used to read homepage_rolling_local. It keeps the activity reference.
 */
package com.elrovio.pomelo;

import com.elrovio.pomelo.entity.HomepageRollingEntity;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

class WelcomeRollingToken extends TypeToken<Map<String, ArrayList<HomepageRollingEntity>>> {

	final WelcomeActivity activity;

	WelcomeRollingToken(WelcomeActivity welcomeActivity) {
		activity = welcomeActivity;
	}
}
