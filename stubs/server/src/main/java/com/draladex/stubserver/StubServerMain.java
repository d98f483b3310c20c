/*
 * Stand-in for the app's backend server (not the real server): a small in-memory replacement
 * used for local runs and tests of the app and of its com.dranero.fiz client library.
 */
package com.draladex.stubserver;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpServer;

/**
 * Starts the stand-in server on the loopback interface.
 * <p>
 * Usage: {@code java -cp <classes>:<com.dranero classes>:<json-simple...> com.draladex.stubserver.StubServerMain PORT}
 * <p>
 * Every path answers the API (the client posts to {@code http://127.0.0.1:PORT/api}).
 */
public final class StubServerMain {

	private StubServerMain() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: StubServerMain PORT");
			System.exit(2);
		}
		int port = Integer.parseInt(args[0]);
		HttpServer server = start(port);
		System.out.println("stub server listening on http://127.0.0.1:" + server.getAddress().getPort() + "/api");
	}

	/**
	 * Starts a server with a fresh in-memory state (port 0 picks a free port).
	 */
	public static HttpServer start(int port) throws Exception {
		ServerCodec codec = ServerCodec.init();
		StubState state = new StubState();
		HandlerTable table = HandlerTable.createDefault(state);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new ApiHttpHandler(codec, state, table));
		server.createContext(StandInSettings.PATH, state.standIn);
		server.createContext(OAuthTokenEndpoint.PATH, new OAuthTokenEndpoint()); // calendar sign-in (a Google calendar linked to the circle)
		server.setExecutor(Executors.newFixedThreadPool(4));
		server.start();
		return server;
	}
}
