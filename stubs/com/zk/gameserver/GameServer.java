/* Stand-in for the game's server, which is not part of this SDK: it answers the SDK's native
 * client on loopback, one text line a message with tab-separated fields, accounts in memory.
 *   LOGIN name pwd     -> LOGIN 0 (name and password match) or 1
 *   REGISTER name pwd  -> REGISTER 0, or 1 when the name is taken
 *   ORDER request      -> ORDER alipayOrder tradeNoLength; a new trade number, with the ZKSubject
 *                         and ZKMoney of the "&"-separated request
 *   PING               -> PING 1 0
 *   CONSUME amount     -> CONSUME transactionNo amount */
package com.zk.gameserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class GameServer implements AutoCloseable {
    private final ServerSocket serverSocket;
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final AtomicLong serial = new AtomicLong(System.currentTimeMillis());

    /** Listens on 127.0.0.1 at port, or at any free port when port is 0. */
    public GameServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "GameServer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public String getHost() {
        return serverSocket.getInetAddress().getHostAddress();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        try {
            while (true) {
                final Socket client = serverSocket.accept();
                Thread session = new Thread(() -> serve(client), "GameServer client");
                session.setDaemon(true);
                session.start();
            }
        } catch (IOException closed) {
            // close() ends the loop
        }
    }

    private void serve(Socket client) {
        try (Socket socket = client;
             BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            OutputStream out = socket.getOutputStream();
            String line;
            while ((line = in.readLine()) != null) {
                String answer = answer(line.split("\t", -1));
                if (answer != null) {
                    out.write((answer + "\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                }
            }
        } catch (IOException | JSONException | RuntimeException e) {
            System.out.println("GameServer: " + e);
        }
    }

    /** The answer line to one request, or null for a request it does not know. */
    String answer(String[] fields) throws JSONException {
        switch (fields[0]) {
            case "LOGIN":
                return "LOGIN\t" + (fields[2].equals(accounts.get(fields[1])) ? 0 : 1);
            case "REGISTER":
                return "REGISTER\t" + (accounts.putIfAbsent(fields[1], fields[2]) == null ? 0 : 1);
            case "ORDER":
                return order(fields[1]);
            case "PING":
                return "PING\t1\t0";
            case "CONSUME":
                return "CONSUME\tCS" + serial.incrementAndGet() + "\t" + Integer.parseInt(fields[1].trim());
            default:
                return null;
        }
    }

    private String order(String request) throws JSONException {
        String subject = "";
        String money = "";
        for (String param : request.split("&")) {
            if (param.startsWith("ZKSubject=")) {
                subject = param.substring("ZKSubject=".length());
            } else if (param.startsWith("ZKMoney=")) {
                money = param.substring("ZKMoney=".length());
            }
        }
        String tradeNo = "ZK" + serial.incrementAndGet();
        JSONObject content = new JSONObject()
                .put("out_trade_no", tradeNo)
                .put("subject", subject)
                .put("total_amount", money);
        return "ORDER\tmethod=alipay.trade.app.pay&biz_content=" + content + "\t" + tradeNo.length();
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
