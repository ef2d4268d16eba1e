/*
 * Builds URLs for the support server and for in-store devices, and sends JSON GET and POST
 * requests through one Volley queue. Each result or error goes to the caller's ParseJSONInterface
 * along with the caller's int tag, so one listener can tell its requests apart. getInstance lazily
 * creates one shared object, whose constructor fills the static queue from VolleySingleton;
 * request methods need that queue. Every request times out after 30 seconds and is never retried.
 */
package com.daldevex.storeharmony.stocker.service;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.daldevex.storeharmony.stocker.MyApplication;
import com.daldevex.storeharmony.stocker.interfaces.ParseJSONInterface;
import com.daldevex.storeharmony.stocker.network.VolleyHelperClass;
import com.daldevex.storeharmony.stocker.network.VolleySingleton;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteService {
     private static RemoteService instance;
    /**
     * Static, so every construction overwrites it with the VolleySingleton queue.
     */
    static  RequestQueue queue;
    /** The support service's address; RemoteFactory.loadCredentials sets it to the configured server. */
    public static String supportHost = "http://127.0.0.1:8080/api";

    public RemoteService() {
        queue = VolleySingleton.getInstance().getRequestQueue();
    }

    public static RemoteService getInstance() {
        if (instance == null) {
            instance = new RemoteService();
        }
        return instance;
    }

    public static String getLogHeaders(String clientId, Context context){

        // The tk value is the default store's id, read from MyApplication when the URL is built.
        return supportHost+"/service/getSupportList?tk="+MyApplication.getInstance().getDefStore().getStoreId();
    }

    public static String sendComplaint(String clientId, String token, String title, String body, String status, String priority, String id, String rem, String gps){

        // Only builds the URL; each value is placed into the query string exactly as passed, and
        // no request is sent here.
        return supportHost+"/service/logComplaint?clientId="+clientId+"&tk="+token+
                "&title="+title+"&body="+body+"&status="+status+"&priority="+priority+"&id="+id+"&rem="+rem+"&gps="+gps;
    }
    public static String getPrintUrl(String dispIpAddress){
        return "http://"+dispIpAddress+":8087/sh/service/printsale";
    }
    public static String getPingUrl(String tablet_ip, String dispId){
        // Same device base path, with the device id passed as the devid query parameter.
        return "http://"+tablet_ip+":8087/sh/service/ping?devid="+dispId;

    }

    public void getJSONObject(String url, final ParseJSONInterface jsonInterface, final int tag){


        // The cast to String picks the constructor that takes a request body, here none.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest
                (Request.Method.GET, url, (String) null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {

                        System.err.println("Success from Remote incomingCall");
                        // The tag is returned unchanged so the caller can route this response.
                        jsonInterface.onSuccessJSONObject(json,tag);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        System.err.println("error from Remote incomingCall "+error.getMessage());
                        error.printStackTrace();
                        jsonInterface.onFailureJSONObject(error,tag);

                    }

                });
        // Timeout 30000 ms with 0 retries, so the backoff multiplier never applies and a failure
        // is reported after a single attempt.
        jsObjRequest.setRetryPolicy (new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsObjRequest);

    }

    public void getJSONArray(String url, final ParseJSONInterface jsonInterface, final int tag){


        JsonArrayRequest jsObjRequest = new JsonArrayRequest
                (Request.Method.GET, url, new Response.Listener<JSONArray>() {

                    @Override
                    public void onResponse(JSONArray json) {

                        System.err.println("success from remote array incomingCall");
                        jsonInterface.onSuccessJSONArray(json,tag);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        System.err.println("error from Remote array incomingCall");

                        error.printStackTrace();
                        jsonInterface.onFailureJSONArray(error,tag);

                    }

                });

        jsObjRequest.setRetryPolicy (new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(jsObjRequest);

    }

    public void postJSONObject(String url, final Map<String, String> params, final ParseJSONInterface jsonInterface, final int tag){


        // The params map goes to VolleyHelperClass with the POST method; replies use the same
        // success and failure callbacks as the GET of a JSON object.
        VolleyHelperClass jsObjRequest = new VolleyHelperClass
                (Request.Method.POST, url, params, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject json) {

                        System.err.println("Success from Remote incomingCall, Method Post");
                        jsonInterface.onSuccessJSONObject(json,tag);

                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {

                        System.err.println("error from Remote incomingCall");

                        jsonInterface.onFailureJSONObject(error,tag);

                    }

                });
        jsObjRequest.setRetryPolicy (new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        queue.add(jsObjRequest);

    }




    /**
     * Checks only the first space-separated token. For "java.net.UnknownHostException: Unable to
     * resolve host" that token is "java.net.UnknownHostException:", which matches, so the
     * unreachable toast shows; other messages only get logged, and null returns at once.
     */
    private void interpretError(String error){
        if(error==null)return;
        System.err.println("Server Error Message is "+error);
        String errParts[] = error.split(" ");
        if(errParts[0].equals("java.net.ConnectException:")){
            promptServerUnreachable();
        }
        else if(errParts[0].equals("java.net.UnknownHostException:"))
            promptServerUnreachable();

    }
    private void promptServerUnreachable(){

                // Uses the application context, so the toast needs no activity to be in front.
                Toast toast = Toast.makeText(MyApplication.getAppContext(),
                        "Unable to reach server, Please try again later", Toast.LENGTH_LONG);
                toast.show();

    }



}
