/*
 * Sends signed, encrypted form posts to a payment server and manages client-credentials OAuth
 * tokens for them. Each simplePost first calls checkToken, which fetches a token or validates the
 * cached one against the auth server. It then wraps the merchant-tagged JSON parameters with
 * SecretTool.enRequestSign into a PayRequestModel, sent as the form field _body under a Bearer
 * header. Payment and auth calls both go through execute, which converts the response body to the
 * requested type. Tokens sit in a static map keyed by clientId, so instances sharing a clientId
 * reuse and refresh one token.
 */
package com.pay;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pay.api.BaseAPI;
import com.pay.util.SecretTool;
import com.pay.vo.CommResp;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Data;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.springframework.util.StringUtils;

@Data
public class PayClient {

    private String aesKey;
    private String md5Key;
    private String merchantId;
    private String clientId;
    private String clientSecret;
    private String payServerUrl;
    private String authserverUrl;
    /**
     * Per-instance pool, limited to 200 connections in total and 20 per route by the constructor;
     * each execute call builds a client over it, so those calls share connections.
     */
    private PoolingHttpClientConnectionManager cm = new PoolingHttpClientConnectionManager();
    private static String TOKEN_KEY = "_token";
    /**
     * Bearer tokens by clientId, static so that PayClient instances built with the same client
     * credentials share one token.
     */
    public static Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    /**
     * The server URL is a base for both services, so it should end with a separator: a base "B/"
     * sends payment calls to "B/ekpay" plus the path and token calls to
     * "B/authserver/oauth/token".
     */
    public PayClient(String aesKey, String md5Key, String merchantId, String clientId, String clientSecret, String payServerUrl) {
        cm.setMaxTotal(200);//设置最大连接数
        cm.setDefaultMaxPerRoute(20);//设置每个路由的最大连接数
        this.aesKey = aesKey;
        this.md5Key = md5Key;
        this.merchantId = merchantId;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.payServerUrl = payServerUrl + "ekpay";
        this.authserverUrl = payServerUrl;

    }

    public CommResp simplePostCommResp(String path, Map paramsMap) throws Exception {
        return simplePost(path, paramsMap, CommResp.class);
    }

    public String simplePostPay(String path, Map paramsMap) throws Exception {
        return simplePost(path, paramsMap, String.class);
    }

    public  <T> T simplePost(String path, Map paramsMap, Class<T> cls) throws Exception {
        JSONObject json;
        checkToken();
        String url = this.getPayServerUrl() + path;
        HttpPost post = new HttpPost(url);
        // Puts merchantId into the caller's own map, so that map is changed by the call; a null or
        // empty map sends an empty JSON object with no merchantId.
        if (paramsMap != null && paramsMap.size() > 0) {
            paramsMap.put("merchantId",this.merchantId);
            json = (JSONObject) JSONObject.toJSON(paramsMap);
        } else {
            json = new JSONObject();
        }
        // The JSON text is encrypted and signed with the AES and MD5 keys, and the resulting model
        // is serialized to JSON again as the single _body field.
        PayRequestModel requestModel = SecretTool.enRequestSign(
                this.aesKey,
                this.md5Key,
                this.clientId,
                json.toJSONString());

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("_body", JSONObject.toJSONString(requestModel)));
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        post.setHeader("Authorization", "Bearer " + tokens.getOrDefault(this.clientId, ""));
        return execute(post, cls);
    }

    public <T extends BaseAPI> T api(Class<T> clazz) throws Exception {
        // The API class needs a public no-argument constructor; each call returns a new instance
        // bound to this client.
        T api =  clazz.newInstance();
        api.setPayClient(this);
        return api;
    }

    private <T> T execute(HttpEntityEnclosingRequestBase requestBase, Class<T> clazz) throws IOException {
        T result = null;
        CloseableHttpClient client = HttpClients.custom().setConnectionManager(cm).build();
        HttpResponse response = client.execute(requestBase);
        HttpEntity entity = response.getEntity();
        // Chooses the parser by requested type, checked in this order: raw text for String,
        // fastjson for JSONObject, Gson for CommResp, fastjson bean mapping for anything else.
        if (String.class.isAssignableFrom(clazz)) {
            result = (T) EntityUtils.toString(entity);
        } else if (JSONObject.class.isAssignableFrom(clazz)) {
            result = (T) JSONObject.parseObject(EntityUtils.toString(entity));
        } else if (CommResp.class.isAssignableFrom(clazz)) {
            String body = EntityUtils.toString(entity);
            Type type = new TypeToken<CommResp<T>>() {}.getType();
            result = new Gson().fromJson(body, type);
        } else {
            JSONObject jsonobj = JSONObject.parseObject(EntityUtils.toString(entity));
            result = JSONObject.toJavaObject(jsonobj, clazz);
        }
        // Closing the content stream and releasing the connection hands it back to the shared pool
        // for later calls.
        entity.getContent().close();//关闭内容流
        requestBase.releaseConnection();// 关闭连接
        return  result;
    }

    /**
     * Same request flow as the typed execute, but returns the raw body bytes.
     */
    private byte[] execute(HttpEntityEnclosingRequestBase requestBase) throws IOException {
        byte[] result = null;
        CloseableHttpClient client = HttpClients.custom().setConnectionManager(cm).build();
        HttpResponse response = client.execute(requestBase);
        HttpEntity entity = response.getEntity();
        result = EntityUtils.toByteArray(entity);
        entity.getContent().close();//关闭内容流
        requestBase.releaseConnection();// 关闭连接
        return  result;
    }

    private JSONObject simplePostToken(String path, Map<String, String> param ) throws Exception{
        HttpPost post = new HttpPost(path);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        Set<String> set = param.keySet();
        for (String key : set) {
            String value =param.get(key);
            params.add(new BasicNameValuePair(key, value));
        }
        post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        // Auth-server calls authenticate with HTTP Basic, using Base64 of "clientId:clientSecret",
        // not with the bearer token.
        String basic = Base64.getEncoder().encodeToString((this.clientId+":"+this.clientSecret).getBytes("UTF-8"));
        post.setHeader("Authorization", "Basic "+basic);
        JSONObject result = execute(post, JSONObject.class);
        return  result;
    }

    /**
     * Synchronized on this instance only, so two instances with the same clientId can fetch at the
     * same time; the last non-empty token written stays in the map.
     */
    public synchronized void getToken() throws Exception {
        String url = this.authserverUrl+"authserver/oauth/token";
        Map<String, String> param = new HashMap<String, String>();
        param.put("client_id", this.clientId);
        param.put("grant_type", "client_credentials");
        JSONObject result = simplePostToken(url, param);
        String accessToken = result.getString("access_token");

        System.out.println("获取到的TOKEN："+(StringUtils.isEmpty(accessToken) ? accessToken : "******"));
        // An empty or missing access_token leaves any earlier token for this clientId in place.
        if(!StringUtils.isEmpty(accessToken)){
            tokens.put(this.clientId, accessToken);
        }
    }

    /**
     * Runs before every simplePost, so each payment call adds one auth round trip to check the
     * token, or two when it has to be fetched again.
     */
    public void checkToken() throws Exception {
        String token = tokens.getOrDefault(this.clientId, "");
        if(token == ""){
            getToken();
        }else {
            String url = this.authserverUrl+"authserver/oauth/check_token";
            Map<String, String> param = new HashMap<String, String>();
            param.put("token", token);
            JSONObject result = simplePostToken(url, param);
            System.out.println(result.toJSONString());
            Boolean active = result.getBoolean("active");
            // A missing or false active flag counts as an expired token and triggers a new fetch.
            if(active == null || !active){
                getToken();
            }
        }
    }

}
