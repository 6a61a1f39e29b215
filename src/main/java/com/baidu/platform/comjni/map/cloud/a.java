/*
 * Sends cloud POI search, detail search and reverse-geocoding requests over HTTP and hands parsed
 * results or error codes to one CloudListener. Each public request method first records its search
 * type in b and whether a token is added (d), then passes the url through e and d. e adds the
 * token, phone info and signature, and d starts an asynchronous GET with a b callback. That
 * callback puts the type back into b, then calls f with the body or a(int) with an error code.
 * Both build the matching result and call the listener while holding lock a, the same lock used to
 * replace the listener.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class a implements ICloudCenter {

    /**
     * Set only through a(CloudListener), and every read of it holds lock a.
     */
    private CloudListener c;
    // Search type of the latest request: 10001 poi search, 10002 detail search, 10003 reverse
    // geocoding; each response callback keeps its own request's type and sets it back
    int b;
    /**
     * One async client shared by all requests of this instance.
     */
    private AsyncHttpClient f;

    /**
     * Raw body of the latest successful response, stored by callback b before parsing.
     */
    String h;
    protected final Lock a = new ReentrantLock();
    /**
     * Bound to the main looper; b posts response handling here when it arrives on another thread.
     */
    Handler g;

    // Whether the auth token is appended to the request url
    private boolean d = true;
    // Whether the request url is signed
    private boolean e = true;

    public a() {
        f = new AsyncHttpClient();
        g = new Handler(Looper.getMainLooper());
    }

    /**
     * Reports a failure by passing an empty result of the current type to the listener, along with
     * the given code. A type outside the three does nothing. It is called with -4 from e and with
     * 1 or -3 from b.onFailed.
     */
    void a(int error) {
        switch (this.b) {
            case 10001:
                CloudSearchResult searchResult = new CloudSearchResult();
                this.a.lock();
                try {
                    this.c.onGetSearchResult(searchResult, error);
                    return;
                } finally {
                    this.a.unlock();
                }
            case 10002:
                DetailSearchResult detailSearchResult = new DetailSearchResult();
                this.a.lock();
                try {
                    this.c.onGetDetailSearchResult(detailSearchResult, error);
                    return;
                } finally {
                    this.a.unlock();
                }
            case 10003:
                CloudRgcResult cloudRgcResult = new CloudRgcResult();
                this.a.lock();
                try {
                    this.c.onGetCloudRgcResult(cloudRgcResult, error);
                    return;
                } finally {
                    this.a.unlock();
                }
            default:
                return;
        }
    }

    /**
     * b uses this to choose between handling a response directly and posting it to g.
     */
    final boolean a() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A null url means e refused the request, so no GET is sent and the public request method
     * returns false. The callback is built here, so it captures the b value of this request.
     */
    private boolean d(String url) {
        if (url == null) {
            return false;
        }
        f.get(url, new b(this));
        return true;
    }

    /**
     * Decorates the url in a fixed order: optional token, phone info, then a signature over the
     * encoded query of everything before it. For example, "...?q=x" becomes "...?q=x&token=T" +
     * phone info + "&sign=S". Signing must come last because the signature covers the earlier
     * parameters. An empty url returns null without reporting anything, while a missing token
     * reports -4.
     */
    private String e(String url) {
        if (url == null || url.equals("")) {
            return null;
        }
        String curAuthToken = HttpClient.getAuthToken();
        if (curAuthToken != null) {
            if (this.d) {
                url += "&token=" + AppMD5.encodeUrlParamsValue(curAuthToken);
            }
            url = url + HttpClient.getPhoneInfo();
            if (this.e) {
                url += "&sign=" + AppMD5.getSignMD5String(
                        Uri.parse(url).buildUpon().build().getEncodedQuery());
            }
            return url;
        } else {
            // The failure goes out under the type the calling request method has just set.
            a(-4);
            return null;
        }
    }

    /**
     * Invalid JSON falls back to an empty object, so parsing still runs and the listener is still
     * called. A parse error is only printed, and the partly filled result is delivered with its
     * own status.
     */
    final void f(String response) {
        JSONObject result;
        try {
            result = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            result = new JSONObject();
        }

        // b was restored by the callback just before this call, so it names the request that
        // produced this response.
        switch (this.b) {
            case 10001:
                CloudSearchResult searchResult = new CloudSearchResult();
                try {
                    searchResult.parseFromJSON(result);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                this.a.lock();
                try {
                    this.c.onGetSearchResult(searchResult, searchResult.status);
                    return;
                } finally {
                    this.a.unlock();
                }
            case 10002:
                DetailSearchResult detailSearchResult = new DetailSearchResult();
                try {
                    detailSearchResult.parseFromJSON(result);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                this.a.lock();
                try {
                    this.c.onGetDetailSearchResult(detailSearchResult, detailSearchResult.status);
                    return;
                } finally {
                    this.a.unlock();
                }
            case 10003:
                CloudRgcResult cloudRgcResult = new CloudRgcResult();
                try {
                    cloudRgcResult.parseFromJSON(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                this.a.lock();
                try {
                    this.c.onGetCloudRgcResult(cloudRgcResult, cloudRgcResult.status);
                    return;
                } finally {
                    this.a.unlock();
                }
            default:
                return;
        }
    }

    /**
     * Taking the lock means the listener is never swapped while a result is being delivered.
     */
    @Override
    public void a(CloudListener cloudListener) {
        this.a.lock();
        this.c = cloudListener;
        this.a.unlock();
    }

    /**
     * POI search: token not appended, but the url is still signed.
     */
    @Override
    public boolean a(String url) {
        this.b = 10001;
        this.d = false;
        return d(e(url));
    }

    @Override
    public boolean b(String url) {
        this.b = 10002;
        this.d = false;
        return d(e(url));
    }

    /**
     * Reverse geocoding is the only request type that appends the auth token.
     */
    @Override
    public boolean c(String url) {
        this.b = 10003;
        this.d = true;
        return d(e(url));
    }
}
