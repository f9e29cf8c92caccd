package com.galromex.msnotes;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

import stubs.NotesServer;

/** The server stand-in on a free port of this machine, serving a new folder, with the app's host pointed at it. */
final class StandIn extends ExternalResource {
    final TemporaryFolder folder = new TemporaryFolder();
    HttpServer server;

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = NotesServer.start(0, folder.getRoot());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @Override
    protected void after() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        folder.delete();
    }
}
