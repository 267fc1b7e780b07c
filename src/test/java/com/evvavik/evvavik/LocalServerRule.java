package com.evvavik.evvavik;

import org.junit.rules.ExternalResource;

import java.io.IOException;

import stubs.server.LocalServer;

/**
 * Starts the local replacement server (stubs/) on a free port for one test, with the state of its
 * data file, and points the app at it through the setting (system property evvavik.server).
 */
public class LocalServerRule extends ExternalResource {
    public LocalServer server;

    @Override
    protected void before() throws IOException {
        server = LocalServer.start(0);
        System.setProperty(LocalServer.SETTING, server.url());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(LocalServer.SETTING);
    }
}
