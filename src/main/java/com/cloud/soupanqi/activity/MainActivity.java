/*
 * Splash screen that shows the installed version name, opens HomeActivity after a one-second
 * delay, and meanwhile loads the app's remote configuration into static Config fields. The steps
 * run in a chain of callbacks: a host probe must succeed first, then the ad pusher and OneHttpUtil
 * are initialised. Only when OneHttpUtil reports it is ready are the update configuration and the
 * banned-word lists fetched, both on the UI thread. Opening HomeActivity does not wait for any of
 * this, so the chain may finish after the user has moved on.
 */
package com.cloud.soupanqi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.soupanqi.APP.App;
import com.cloud.soupanqi.APP.Config;
import com.cloud.soupanqi.JsonUtil.Json;
import com.cloud.soupanqi.R;
import com.cloud.soupanqi.util.Utils;
import com.cloud.soupanqi.yyHttp.OneHttpUtil;
import com.one.security.Security;
import com.one.security.call.InitCall;
import com.one.yfoo.host.HostHelper;
import com.xieqing.yfoo.advertising.Pusher;
import com.yfoo.appupdate.UpdatePopupV2;
import com.yfoo.appupdate.WeChatOfficialAccountUpdateActivity;

import java.util.HashMap;

import timber.log.Timber;

public class MainActivity extends BaseActivity {


    private static final String TAG = "MainActivity";
    
    
    /**
     * goHome is started before initHost, so the home screen opens on its timer whether or not the
     * host probe or later requests succeed.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        super.Immersion();
        // The completion callback only logs, and nothing later in this class waits for it.
        Security.getInstance().init(this, new InitCall() {
            @Override
            public void finish() {
                Timber.d("Security init succeed");
            }
        });
        goHome();
        initHost();
        // Shows the version name of the package reported by App.getContext(), prefixed with the
        // Chinese label for version number.
        TextView versionText = findViewById(R.id.version_number_tail);
        versionText.setText("版本号:"+Utils.getAppVersionsName(App.getContext(),App.getContext().getPackageName()));
    }

    private void goHome() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a plain background thread. If the sleep is interrupted, the catch
                    // swallows the exception and neither startActivity nor finish runs.
                    Thread.sleep(1000);
                    startActivity(new Intent(MainActivity.this, HomeActivity.class));
                    finish();
                } catch (Exception e) {
                }
            }
        }).start();
    }

    private void initHost (){
        // Config.HOST is the starting host for the probe, and succeed receives the host to use
        // from then on.
        HostHelper.start(this, Config.HOST, new HostHelper.TestCall() {
            @Override
            public void succeed(String host) {
                Config.HOST = host;
                // MainUrl is always derived from the chosen host, so host X gives X + "/config/".
                // initUpDate later fetches this address.
                Config.MainUrl = host + "/config/";
                Pusher.getInstance().setHost("http://adverts.example");
                // The pusher gets its host before init and takeAdverts, in that order.
                Pusher.getInstance().init(10018L, MainActivity.this);
                Pusher.getInstance().takeAdverts();
                // OneHttpUtil is only initialised after a successful probe, so the config request
                // never runs against an untested MainUrl.
                initOneHttp();
                Log.d(TAG, "succeed "+Config.HOST );
            }
            @Override
            public void fialed(String msg) {
                // On failure the only effect is this log line: no configuration or word lists are
                // fetched, and Config keeps its previous values.
                Log.d(TAG, "fialed " + msg);
            }
        });
    }

    private void initOneHttp(){
        // 初始化
        OneHttpUtil.init(MainActivity.this);
        // 初始化结果回调
        OneHttpUtil.setInitFinish(new OneHttpUtil.InitFinish() {
            @Override
            public void onInitFinish() {
                // Moves to the UI thread before starting both requests, whatever thread
                // OneHttpUtil reports completion on.
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initUpDate();
                        getoffendingWord();
                        Log.d(TAG, "服务器链接 "+Config.MainUrl);
                    }
                });
            }
        });
    }

    /**
     * 获取违禁词
     */
    public void getoffendingWord() {
        // Each request uses its own OneHttpUtil instance.
        OneHttpUtil httpUtil = new OneHttpUtil();
        httpUtil.get("http://api.example/lexicon/", new OneHttpUtil.CallBack() {

            @Override
            public void onCallBack(String body, int code, HashMap<String, String> header) {
                // An empty body shows the failure toast and leaves every word list in Config
                // unchanged.
                if (body.isEmpty()){
                    Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Expects data.sex, data.no18, data.magnet and data.country, each holding a
                    // "list" array. Any exception thrown while reading them is caught below and
                    // shows the same toast.
                    Object parse = Json.newJSONObject(body);
                    Object data = Json.getObj(parse, "data");
                    Object sex = Json.getObj(data, "sex");
                    Object no18 = Json.getObj(data, "no18");
                    Object magnetic = Json.getObj(data, "magnet");
                    Object political = Json.getObj(data, "country");
                    // Lists are assigned one by one, so an exception part-way through leaves the
                    // earlier lists updated and the later ones untouched.
                    Config.colorWord = Json.getArray(sex, "list");
                    Config.forbiddenWord = Json.getArray(no18, "list");
                    Config.magneticForbiddenWord = Json.getArray(magnetic, "list");
                    Config.politicalCi = Json.getArray(political, "list");
                    Config.tort = Json.getArray(magnetic, "list");
                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void initUpDate() {
        OneHttpUtil httpUtil = new OneHttpUtil();
        httpUtil.get(Config.MainUrl, new OneHttpUtil.CallBack() {
            @Override
            public void onCallBack(String body, int code, HashMap<String, String> header) {
                // 解密结果
                String decrypted = httpUtil.decrypt(body);
                // Unlike the word-list request, an empty result here returns silently without a
                // toast.
                if (decrypted.isEmpty()){
                    return;
                }
                Log.d(TAG, "initUpDate decrypted: " + decrypted);
                try {
                    Object parse = Json.newJSONObject(decrypted);
                    Object edition = Json.getObj(parse, "edition");
                    // A non-numeric "code" throws NumberFormatException, which jumps to the catch.
                    // None of the later edition or api fields get assigned, and no update prompt
                    // appears.
                    Config.latest_version = Integer.parseInt(Json.getString(edition, "code"));
                    //版本号
                    Config.version_number = Json.getString(edition, "name");
                    //标题
                    Config.Update_the_title = Json.getString(edition, "title");
                    //更新提示内容
                    Config.update_contene = Json.getString(edition, "content");
                    //更新链接
                    Config.refresh_address = Json.getString(edition, "link");
                    //更新类型
                    Config.Update_the_type = Json.getString(edition, "appUpDateMode");
                    //是否强制更新
                    Config.isCoerceUpdate = Json.getString(edition, "isForcedUpdating");
                    Config.isLinearChain = Json.getString(edition, "isLinearChain");
                    Config.lanZouUrl = Json.getString(edition, "lanZouUrl");
                    Config.lanZouDirUlr = Json.getString(edition, "lanZouDirUlr");
                    Config.isOpenUpUrl = Json.getString(edition, "isOpenUpUrl");
                    Config.gzhUrl = Json.getString(edition, "gzhUrl");
                    Config.annualFee = Json.getString(edition, "nianfei");
                    Config.lifelong = Json.getString(edition, "zhongsheng");
                    Config.shareContent = Json.getString(edition, "share");
                    Config.qqkey = Json.getString(edition, "qqkey");
                    Config.qq = Json.getString(edition, "qq");
                    Config.qqQun = Json.getString(edition, "qqQun");


                    // The api keys are read exactly as the server names them, several of them in
                    // Chinese.
                    Object api = Json.getObj(parse, "api");
                    Config.Up1Url = Json.getString(api, "UP云搜1_url");
                    Config.Up2Url = Json.getString(api, "UP云搜2_url");
                    Config.scripUrl = Json.getString(api, "小纸条_url");
                    Config.easopUrl = Json.getString(api, "易搜_url");
                    Config.catUrl = Json.getString(api, "猫狸云盘_url");
                    Config.brotherUrl = Json.getString(api, "兄弟盘_url");
                    Config.pickupUrl = Json.getString(api, "pickupUrl");
                    Config.aggregate_index = Json.getString(api, "聚合索引");
                    // exact becomes true only when the "exact" value is an empty string.
                    Config.exact = Json.getString(api, "exact").isEmpty();
                    Config.cloudUrl = Json.getString(api, "YaPan_url");
                    Config.pansosoUrl = Json.getString(api, "盘搜搜_url");
                    Config.superUrl = Json.getString(api, "学霸盘_url");
                    Config.searchcloudUrl = Json.getString(api, "我搜云盘_url");
                    Config.pandaUrl = Json.getString(api, "熊猫盘搜_url");
                    Config.degreeUrl = Json.getString(api, "搜度_url");
                    Config.lzyUrl = Json.getString(api, "lzyUrl");
                    Config.ali2Url = Json.getString(api, "ali2Url");
                    Config.yanpan_version = Json.getString(api, "yanpan_version");
                    int versionCode = Utils.getAppVersionsCode(App.getContext(), App.getContext().getPackageName());
                    // Any difference triggers the update flow, not just an older install. For
                    // example, installed code 12 against latest 11 still enters this branch.
                    if (versionCode != Config.latest_version) {
                        // Mode "1" sends the user to an update screen whose URL is set through a
                        // static setter before the activity starts. Mode "0" shows the popup, and
                        // any other value shows nothing.
                        if (Config.Update_the_type.equals("1")) {
                            Intent intent = new Intent(MainActivity.this, WeChatOfficialAccountUpdateActivity.class);
                            WeChatOfficialAccountUpdateActivity.setUrl(Config.gzhUrl);
                            startActivity(intent);
                        } else if (Config.Update_the_type.equals("0")) {
                            UpdatePopupV2 updatePopupV2 = new UpdatePopupV2(MainActivity.this);
                            // The forced-update and linear-chain flags arrive as strings and are
                            // converted with Utils.String2Boolean before being passed to the
                            // popup.
                            updatePopupV2.upDate(Config.refresh_address, Config.update_contene
                                    , Config.version_number, Config.lanZouUrl, Config.lanZouDirUlr, Utils.String2Boolean(Config.isCoerceUpdate),
                                    Utils.String2Boolean(Config.isLinearChain));
                        }
                    }
                    Log.d(TAG, "123456" + decrypted );
                } catch (Exception e) {
                    // A parse failure anywhere above shows the same generic failure toast used by
                    // the word-list request.
                    Toast.makeText(MainActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

}
