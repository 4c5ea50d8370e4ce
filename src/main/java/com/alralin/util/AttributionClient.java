/*
 * Sends one attribution record to a URL as a signed JSON POST and checks the reply.
 * sendAttributionData runs validateData, then generateSignature over the record's fields plus a
 * secret key, adds that signature to the URL query, posts the record as the body and passes a 200
 * body to checkResponse. The static helpers keep no state and can be called alone. Failures
 * surface as ValidationException, ServiceException or IOException.
 */
package com.alralin.util;

import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.alralin.exception.AlralinException;
import com.alralin.exception.ServiceException;
import com.alralin.exception.ValidationException;
import com.zk.zksdk.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.codec.digest.DigestUtils;

public class AttributionClient {

    /**
     * Validation runs before any network work, and the body and the signed fields come from the
     * same Jackson serialization of data.
     */
    public void sendAttributionData(AttributionData data, String secretKey, String fullyURL) throws IOException, AlralinException {
        validateData(data);
        String signature = generateSignature(data, secretKey);
        Log.i(MainActivity.ZKSDKTAG, "GrowthDispatcher signature:"+signature);
        ObjectMapper objectMapper = new ObjectMapper();
        String postData = objectMapper.writeValueAsString(data);

        HttpURLConnection conn = null;
        try {
            URL url = new URL(fullyURL);
            Map<String, String> queryParams = new HashMap<>();
            // A part without exactly one =, such as flag or a=b=c, is dropped, and values are kept
            // as written, with no decoding.
            String[] parts = url.getQuery().split("&");
            for (String param : parts) {
                if (param != null && !param.equals("")) {
                    String[] kvs = param.split("=");
                    if (kvs.length == 2) {
                        queryParams.put(kvs[0], kvs[1]);
                    }
                }
            }
            // Put after parsing, so a signature already in the query is replaced rather than
            // duplicated.
            queryParams.put("signature", signature);
            List<String> pList = new ArrayList<>();
            // HashMap iteration decides the order of pairs, so it may differ from the original
            // query.
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                pList.add(entry.getKey() + "=" + entry.getValue());
            }
            // Everything before the first ? is kept as the prefix, so host/path?a=1 gives
            // host/path.
            String[] prefixs = fullyURL.split("\\?");
            String prefix = prefixs[0];
            Log.i(MainActivity.ZKSDKTAG, "GrowthDispatcher url pList:"+pList);
            StringBuilder sb = new StringBuilder();
            for (String s : pList) {
                sb.append("&");
                sb.append(s);
            }
            String result = sb.toString();
            Log.i(MainActivity.ZKSDKTAG, "GrowthDispatcher url result:"+result);
            //拼接新的url
            String uri = prefix+"?"+result;
            Log.i(MainActivity.ZKSDKTAG, "GrowthDispatcher "+"fullyURL "+uri);
            // Each pair was written with a leading &, so pairs a=1 and signature=s give
            // prefix?&a=1&signature=s, in either order.
            URL fullyUrl = new URL(uri);
            conn = (HttpURLConnection) fullyUrl.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("x-tt-growth-vc", "885d2c7c8ee53938186b40031fef5e18");
            conn.setUseCaches(false);
            conn.setDoOutput(true);

            try (OutputStream os = conn.getOutputStream()) {
                byte[] input = postData.getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }
            StringBuilder response = new StringBuilder();
            // Only 200 reads and checks the body; any other code, including other 2xx, becomes a
            // ServiceException.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) { // 响应码是 200，说明请求成功
                try (InputStream is = conn.getInputStream();
                     BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                }
                checkResponse(response.toString());
            } else {
                throw new ServiceException("failed to send request, status code: " + conn.getResponseCode());
            }
        } finally {
            // Runs after success and after any exception once the connection is open, so it is
            // released either way.
            if (conn != null) {
                conn.disconnect(); // 断开连接
            }
        }
    }

    /**
     * Appends key=value& for each non-empty field in ascending key order, then secretKey=key, and
     * returns the lowercase hex MD5 of those bytes. For fields b=2, a=1, c empty and key k, the
     * hashed text is a=1&b=2&secretKey=k.
     */
    public static String generateSignature(AttributionData data, String secretKey) throws JsonProcessingException {
        ObjectMapper objectMapper = new ObjectMapper();
        // 将数据转换为map，方便对所有字段进行操作
        Map<String,String> map = objectMapper.readValue(objectMapper.writeValueAsString(data), new TypeReference<HashMap<String, String>>() {});
        // 对所有的key按照字母序进行从小到大排列
        Map<String,String> sorted = new TreeMap<>(map);
        StringBuilder sb = new StringBuilder();
        // Keys sort by char value, so uppercase keys such as TimeTs come before lowercase ones.
        for (Map.Entry<String, String> entry : sorted.entrySet()) {
            // Only empty strings are skipped; a null value is appended as the text null.
            if (!"".equals(entry.getValue())) { // 识别value是否为空的
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
        }
        sb.append("secretKey=").append(secretKey);
        // 将生成的字符串进行md5加密
        return DigestUtils.md5Hex(sb.toString().getBytes());
    }


    /**
     * Accepts only a body whose baseResp is present with status 0; other parsed bodies fail with
     * the raw text, unparsable ones with the parser's message.
     */
    public static void checkResponse(String respStr) throws ServiceException {
        if (respStr == null) {
            throw new ServiceException("resp string is null");
        }
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            DispatcherResp resp = objectMapper.readValue(respStr, new TypeReference<DispatcherResp>() {});
            if (resp.baseResp != null && resp.baseResp.status == 0) {
                return;
            }
            // This is not a JsonProcessingException, so it passes the catch unchanged.
            throw new ServiceException("failed to send data, resp: " + respStr);
        } catch (JsonProcessingException e) {
            throw new ServiceException("failed to parse resp string: " + e.getMessage());
        }
    }

    /**
     * Checks only that data exists and TimeTs is positive; zero or negative is rejected.
     */
    public static void validateData(AttributionData data) throws ValidationException {
        if (data == null) {
            throw new ValidationException("attribution data is null");
        }
        if (data.TimeTs <= 0) {
            throw new ValidationException("time ts is invalid");
        }
    }
}
