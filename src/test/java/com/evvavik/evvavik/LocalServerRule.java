/*
 * A JUnit rule that wraps each test. before() starts a server and publishes its url under
 * LocalServer.SETTING. after() undoes this in reverse order, then nulls the HomeFragment and
 * DataManager singletons.
 */
package com.evvavik.evvavik;

import com.evvavik.evvavik.fragments.HomeFragment;
import com.evvavik.evvavik.utils.DataManager;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import stubs.server.LocalServer;

/**
 * Starts the local replacement server (stubs/) on a free port for one test, with the state of its
 * data file, and points the app at it through the setting (system property evvavik.server). The
 * app's screen singletons outlive a test: none is left to the next one.
 */
public class LocalServerRule extends ExternalResource {
    public LocalServer server;

    @Override
    protected void before() throws IOException {
        // Port 0 takes any free port, and server.url() reports the one actually used.
        server = LocalServer.start(0);
        System.setProperty(LocalServer.SETTING, server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(LocalServer.SETTING);
        // Nulled after every test, so no test starts with instances from the previous test's
        // server.
        HomeFragment.Companion.setFragment(null);
        DataManager.Companion.setDataManager(null);
    }
}
