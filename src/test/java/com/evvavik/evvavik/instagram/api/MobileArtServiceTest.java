package com.evvavik.evvavik.instagram.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvavik.evvavik.LocalServerRule;
import com.evvavik.evvavik.models.ConfigResponseModel;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;

import java.io.IOException;

public class MobileArtServiceTest {
    @Rule
    public final LocalServerRule local = new LocalServerRule();

    @Test
    public void clientConfigBringsTheServerValuesAndFailsWhenTheServerIsGone() {
        ConfigResponseModel.Config config = new MobileArtService().getClientConfig().blockingFirst().config;
        JsonObject held = local.server.state.config;
        assertEquals(held.get("android_rate_pop_up").getAsBoolean(), config.android_rate_pop_up);
        assertEquals(held.get("android_rate_point").getAsInt(), config.android_rate_point);
        assertEquals(held.get("is_price_discounted_a").getAsBoolean(), config.is_price_discounted_a);
        assertEquals(held.get("android_rewarded_pro_interval").getAsInt(), config.android_rewarded_pro_interval);
        assertEquals(held.get("android_rewarded_pro_limit").getAsInt(), config.android_rewarded_pro_limit);
        assertEquals(held.get("interstitial_ad_cap_seconds").getAsInt(), config.interstitial_ad_cap_seconds);

        local.server.stop();
        Throwable error = new MobileArtService().getClientConfig().materialize().blockingFirst().getError();
        assertTrue(String.valueOf(error), error instanceof IOException);
    }
}
