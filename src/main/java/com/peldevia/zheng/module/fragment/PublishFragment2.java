/*
 * Lets a logged-in user compose and send a message with a type, title, body, location, up to five
 * images and up to five videos as one multipart POST. The type and location come back from
 * SelTypeActivity and SelCityActivity through onActivityResult, and media comes from the Matisse
 * picker. Picked media fills the images and videos lists that the two grid adapters draw, with an
 * add tile (flag 0) at the end whenever fewer than five items are chosen. The submit button checks
 * the required fields, then uploadImage builds the form and enqueues it on OkHttp; the callback
 * reports through handler, which toasts and, on success, calls clearContent. The sel flag ties the
 * pickers to onResume: returning from one keeps the form, while any other resume clears it.
 */
package com.peldevia.zheng.module.fragment;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.iielse.switchbutton.SwitchView;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseFragment;
import com.peldevia.zheng.bean.PicBean;
import com.peldevia.zheng.http.ApiRetrofit;
import com.peldevia.zheng.http.cookie.CookiesManager;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.module.publish.IPublishView;
import com.peldevia.zheng.module.publish.PublishPresenter;
import com.peldevia.zheng.module.publish.SelCityActivity;
import com.peldevia.zheng.module.publish.SelTypeActivity;
import com.peldevia.zheng.util.ToastUtils;
import com.yechaoa.yutils.ActivityUtil;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.YUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishFragment2 extends BaseFragment<PublishPresenter> implements IPublishView, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.mine_zheng_rl)
    RelativeLayout mineZhengRl;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.type_tv)
    TextView typeTv;
    @BindView(R.id.name_tv)
    EditText nameTv;
    @BindView(R.id.content_tv)
    EditText contentTv;
    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.open)
    SwitchView open;
    @BindView(R.id.open_dept)
    SwitchView openDept;
    @BindView(R.id.mine_address_rl)
    RelativeLayout mineAddressRl;
    @BindView(R.id.arrow2)
    ImageView arrow2;
    @BindView(R.id.address_tv)
    TextView addressTv;
    @BindView(R.id.add_tv)
    EditText addTv;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.show1)
    TextView show1;
    @BindView(R.id.show2)
    TextView show2;
    @BindView(R.id.show3)
    TextView show3;
    @BindView(R.id.show4)
    TextView show4;
    @BindView(R.id.show5)
    TextView show5;
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.image5)
    ImageView image5;
    @BindView(R.id.vedio1)
    ImageView vedio1;
    @BindView(R.id.vedio2)
    ImageView vedio2;
    @BindView(R.id.vedio3)
    ImageView vedio3;
    @BindView(R.id.vedio4)
    ImageView vedio4;
    @BindView(R.id.vedio5)
    ImageView vedio5;
    @BindView(R.id.grid_view_vedio)
    GridView gridViewVedio;
    @BindView(R.id.show6)
    TextView show6;
    @BindView(R.id.show7)
    TextView show7;

    /**
     * Request codes that let onActivityResult tell the video picker (1002) from the image picker
     * (1103), beside the codes 1 (type) and 2 (city) used in onViewClicked.
     */
    private static final int REQUEST_CODE_CHOOSE = 1002;
    private static final int REQUEST_CODE_CHOOSE_IMAGE = 1103;
    /**
     * Paths last returned by the picker; they are read only while appending new entries in
     * onActivityResult.
     */
    List<String> imageSelected;
    List<String> vedioSelected;
    /**
     * Holds 0 or 1, copied from the open switch on each click and sent as the isOpen form field;
     * clearContent resets it together with the switch.
     */
    private int isOpen = 0;
    /**
     * Same as isOpen but mirrors the openDept switch and is sent as phoneIsOpen.
     */
    private int phoneIsOpen = 0;
    private PublishFileAdapter imagesAdapter;
    private PublishFileVedioAdapter videoAdapter;

    /**
     * Same list instance the adapters hold as data. Flag 1 means a chosen file whose path is in
     * pic_url; flag 0 is the add tile with an empty url. There are at most five flag-1 entries,
     * and the add tile, when present, is always last.
     */
    private List<PicBean> images;
    private List<PicBean> videos;

    private List<ImageView> pics = new ArrayList<ImageView>();
    private List<String> pics_path = new ArrayList<String>();
    private List<ImageView> vedios = new ArrayList<ImageView>();

    /**
     * Set to 1 just before leaving for a picker or selection screen; onResume consumes it so that
     * coming back does not wipe the form.
     */
    private int sel = 0;
    /**
     * An empty string means nothing has been chosen yet; the submit check tests msgType and
     * cityCode, but not countyCode.
     */
    private String msgType = "";
    private String cityCode = "";
    private String countyCode = "";

    @Override
    protected PublishPresenter createPresenter() {
        return new PublishPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        System.out.println(">>>> onResume >>>" + SpUtil.getString("userid") + "1111=======");
        if (!SpUtil.getBoolean("isLogin")) {
            Intent upIntent = new Intent(mContext, LoginActivity.class);
            upIntent.putExtra("flag", 1);
            startActivity(upIntent);
        }
        System.out.println(">>>> onResume >>>" + sel);
        if (0 == sel) clearContent();
        else sel = 0;

    }

    @Override
    public void onStart() {
        System.out.println(">>>>>>> onHiddenChanged >>>>>>");
        super.onStart();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        System.out.println(">>>>>>> onHiddenChanged >>>>>>" + hidden);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.publish_acitvity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isOpened is read after the tap has toggled the switch, so isOpen follows the
                // state the user now sees.
                if (open.isOpened()) isOpen = 1;
                else isOpen = 0;
            }
        });
        openDept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openDept.isOpened()) phoneIsOpen = 1;
                else phoneIsOpen = 0;
            }
        });

        // Start state: a one-item list holding only the add tile, so the grid shows one add
        // button.
        images = new ArrayList<PicBean>();
        PicBean pic = new PicBean();
        pic.setFlag(0);
        pic.setPic_url("");
        images.add(pic);

        imagesAdapter = new PublishFileAdapter(mContext, images);
        gridView.setAdapter(imagesAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the add tile opens the picker; taps on chosen tiles do nothing here, since
                // their overlay button removes them.
                if (images.get(position).getFlag() == 0) {
                    sel = 1;
                    // The cap is 6 minus the list size because the list holds the add tile too.
                    // Example: with only the tile, size 1 allows 5; after three picks plus the
                    // tile, size 4 allows 2 more, so the total stays at five.
                    Matisse.from(PublishFragment2.this)
                            .choose(MimeType.ofImage())
                            .countable(true)
                            .maxSelectable(6 - images.size())
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .showSingleMediaType(true)
                            .forResult(REQUEST_CODE_CHOOSE_IMAGE);
                }
            }
        });

        // The video grid keeps the same layout of entries as images: chosen videos with flag 1
        // first, and an add tile last while fewer than five are chosen.
        videos = new ArrayList<PicBean>();
        PicBean vedio = new PicBean();
        vedio.setFlag(0);
        vedio.setPic_url("");
        videos.add(vedio);

        videoAdapter = new PublishFileVedioAdapter(mContext, videos);
        gridViewVedio.setAdapter(videoAdapter);

        gridViewVedio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with images, only the video add tile launches the picker; the result returns
                // under REQUEST_CODE_CHOOSE.
                if (videos.get(position).getFlag() == 0) {
                    sel = 1;
                    Matisse.from(PublishFragment2.this)
                            .choose(MimeType.ofVideo())
                            .countable(true)
                            .maxSelectable(6 - videos.size())
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .showSingleMediaType(true)
                            .forResult(REQUEST_CODE_CHOOSE);
                }
            }
        });

        pics.add(image1);
        pics.add(image2);
        pics.add(image3);
        pics.add(image4);
        pics.add(image5);
        for (int i = 0; i < pics.size(); i++) {
            ImageView v = pics.get(i);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        // Five extra views in the layout that open the same video picker as the grid's add tile,
        // so they feed the same videos list.
        vedios.add(vedio1);
        vedios.add(vedio2);
        vedios.add(vedio3);
        vedios.add(vedio4);
        vedios.add(vedio5);
        for (int i = 0; i < vedios.size(); i++) {
            ImageView v = vedios.get(i);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same cap as the video grid's add tile, so the total chosen stays at five.
                    // A full grid has no add tile last, and nothing more is picked.
                    if (videos.get(videos.size() - 1).getFlag() != 0) return;
                    sel = 1;
                    Matisse.from(PublishFragment2.this)
                            .choose(MimeType.ofVideo())
                            .countable(true)
                            .maxSelectable(6 - videos.size())
                            .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                            .thumbnailScale(0.85f)
                            .imageEngine(new GlideEngine())
                            .showSingleMediaType(true)
                            .forResult(REQUEST_CODE_CHOOSE);
                }
            });
        }

    }

    @OnClick({R.id.btn_login, R.id.mine_address_rl, R.id.mine_zheng_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                if ("".equals(msgType))
                    ToastUtils.show(mContext, "请选择诉求类型");
                else if ("".equals(nameTv.getText().toString()))
                    ToastUtils.show(mContext, "请填写留言标题");
                else if ("".equals(contentTv.getText().toString()))
                    ToastUtils.show(mContext, "请填写留言详情");
                else if ("".equals(cityCode))
                    ToastUtils.show(mContext, "请选择事发地点");
                else if ("".equals(addTv.getText().toString()))
                    ToastUtils.show(mContext, "请填写详细地址");
                else {
                    try {
                        // The loading dialog is shown before the request is enqueued; it is
                        // dismissed in the OkHttp callbacks, or in uploadImage's catch if
                        // enqueuing throws.
                        YUtils.showLoading(ActivityUtil.getCurrentActivity(), "上传中");
                        uploadImage();
                    } catch (NetworkErrorException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.mine_zheng_rl:
                // sel is set before leaving so that onResume on return keeps what was typed;
                // SelTypeActivity answers under request code 1.
                sel = 1;
                Intent iType = new Intent(mContext, SelTypeActivity.class);
                startActivityForResult(iType, 1);
                break;
            case R.id.mine_address_rl:
                // Same as the type row, for location; SelCityActivity answers under request code
                // 2.
                sel = 1;
                Intent iCity = new Intent(mContext, SelCityActivity.class);
                startActivityForResult(iCity, 2);
                break;
        }
    }

    @Override
    public void showSuccess(String result) {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (null != data) {
                        // The code is kept for the upload while the display name only fills the
                        // label.
                        msgType = data.getStringExtra("code");
                        typeTv.setText(data.getStringExtra("name"));

                    }
                    break;
                case 2:
                    if (null != data) {
                        // Both codes are stored for the form, but only cityCode is checked before
                        // submit.
                        cityCode = data.getStringExtra("cityCode");
                        countyCode = data.getStringExtra("countyCode");
                        addressTv.setText(data.getStringExtra("name"));
                    }
                    break;
                case REQUEST_CODE_CHOOSE_IMAGE:
                    // Appends the picks after the existing chosen images and then restores the add
                    // tile if room is left. Example: [A, tile] plus picks B and C gives [A, B, C],
                    // and since size 3 is below 5 a tile is added to give [A, B, C, tile]; with
                    // five chosen, no tile is added and the grid stops offering more.
                    imageSelected = Matisse.obtainPathResult(data);
                    // The only flag-0 entry is the add tile at the end, so removing it shrinks the
                    // list and the loop ends without skipping any chosen entry.
                    for (int i = 0; i < images.size(); i++) {
                        PicBean pic = images.get(i);
                        if (pic.getFlag() == 0) {
                            images.remove(pic);
                        }
                    }
                    for (int i = 0; i < imageSelected.size(); i++) {
                        PicBean pic = new PicBean();
                        pic.setFlag(1);
                        pic.setPic_url(imageSelected.get(i));
                        images.add(pic);
                    }
                    if (images.size() < 5) {
                        PicBean pic = new PicBean();
                        pic.setFlag(0);
                        pic.setPic_url("");
                        images.add(pic);
                    }
                    imagesAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_CODE_CHOOSE:
                    // Same append-and-retile steps as the image case, applied to videos and
                    // videoAdapter.
                    vedioSelected = Matisse.obtainPathResult(data);
                    for (int i = 0; i < videos.size(); i++) {
                        PicBean pic = videos.get(i);
                        if (pic.getFlag() == 0) {
                            videos.remove(pic);
                        }
                    }
                    for (int i = 0; i < vedioSelected.size(); i++) {
                        PicBean pic = new PicBean();
                        pic.setFlag(1);
                        pic.setPic_url(vedioSelected.get(i));
                        videos.add(pic);
                    }
                    if (videos.size() < 5) {
                        PicBean pic = new PicBean();
                        pic.setFlag(0);
                        pic.setPic_url("");
                        videos.add(pic);
                    }
                    videoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Restores the fresh form: labels back to their prompt text, the text fields and codes
     * emptied, both switches off with their 0 values, and each media list reduced to a single add
     * tile. It runs from onResume and after a successful upload, and needs the views bound and the
     * adapters built by initView.
     */
    public void clearContent() {
        msgType = "";
        typeTv.setText("请选择");
        nameTv.setText("");
        contentTv.setText("");
        images.clear();
        PicBean pic = new PicBean();
        pic.setFlag(0);
        pic.setPic_url("");
        images.add(pic);
        imagesAdapter.notifyDataSetChanged();
        videos.clear();
        PicBean vedio = new PicBean();
        vedio.setFlag(0);
        vedio.setPic_url("");
        videos.add(vedio);
        videoAdapter.notifyDataSetChanged();
        addressTv.setText("请选择");
        cityCode = "";
        countyCode = "";
        addTv.setText("");
        open.setOpened(false);
        isOpen = 0;
        openDept.setOpened(false);
        phoneIsOpen = 0;
    }

    /**
     * Timeouts in seconds for the upload client: 100 s to read the response, 60 s each to connect
     * and to send the files.
     */
    private static final int READ_TIMEOUT = 100;
    private static final int WRITE_TIMEOUT = 60;
    private static final int CONNECT_TIMEOUT = 60;
    OkHttpClient okHttpClient = null;

    /**
     * Builds a new OkHttp client on each call, fills a multipart form from the current fields and
     * chosen files, and enqueues it. The result reaches the UI only through handler messages: what
     * 1 for success and 0 for failure.
     */
    public void uploadImage() throws NetworkErrorException {
        //步骤1：创建一个OkHttpClient对象
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // The pool keeps up to 32 idle connections for 5 minutes, and CookiesManager attaches
        // stored cookies to the request.
        okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写入超时
                .connectionPool(new ConnectionPool(32, 5L, TimeUnit.MINUTES))
                .cookieJar(new CookiesManager(YUtils.getApplication()))
                .build();
        System.out.println(">>>>uploadImage>>>");
        MultipartBody.Builder builder = new MultipartBody.Builder();

        //准备上传的参数部分
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("msgType", msgType);
        builder.addFormDataPart("msgTitle", nameTv.getText().toString());
        builder.addFormDataPart("msgContent", contentTv.getText().toString());
        // The switch values go as the strings "0" or "1".
        builder.addFormDataPart("isOpen", isOpen + "");
        builder.addFormDataPart("phoneIsOpen", phoneIsOpen + "");
        builder.addFormDataPart("cityCode", cityCode + "");
        builder.addFormDataPart("countyCode", countyCode + "");
        builder.addFormDataPart("place", addTv.getText().toString());

        // Field names come from the list index plus one. Chosen entries always sit before the add
        // tile and the list has no gaps, so three chosen images go as image1, image2 and image3,
        // and the flag-0 tile is skipped.
        for (int i = 0; i < images.size(); i++) {
            // 已选图片按 image1、image2… 作为字段名上传
            if (1 == images.get(i).getFlag()) {
                File file = new File(images.get(i).getPic_url());
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("image" + (i + 1), file.getName(), requestBody);
            }
        }
        // Same numbering for videos, giving video1 up to video5.
        for (int i = 0; i < videos.size(); i++) {
            // 已选视频按 video1、video2… 作为字段名上传
            if (1 == videos.get(i).getFlag()) {
                File file = new File(videos.get(i).getPic_url());
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("video" + (i + 1), file.getName(), requestBody);
            }
        }
        //步骤2：创建一个请求，对这里创建一个请求body，即MultipartBody
        MultipartBody requestBody = builder.build();
        // Posts to the publishMessage path under ApiRetrofit.baseUrl, with the login token read
        // from SpUtil as a header.
        Request request = new Request.Builder()
                .url(ApiRetrofit.baseUrl + "api/system/cptMessage/publishMessage")
                .post(requestBody)//传参数、文件或者增加头
                .addHeader("authorization", "YOUR_AUTHORIZATION")
                .addHeader("clientType", "android")
                .addHeader("token", SpUtil.getString("token"))
                .build();
        //步骤4：创建一个call对象，参数就是Request请求对象
        try {
            // enqueue runs the call on an OkHttp worker thread, so the callbacks below do not run
            // on the UI thread; they only post to handler, which performs the UI work.
            Call call = okHttpClient.newCall(request);
            //步骤5：请求加入调度，重写回调方法
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException error) {
                    System.out.println(">>error >>>" + error.getMessage());
                    YUtils.dismissLoading();
                    handler.sendEmptyMessage(0);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    YUtils.dismissLoading();
                    try {
                        // Success needs a JSON body whose statusCode is 200. A missing field reads
                        // as 0 through optInt and counts as failure, and a body that is not JSON
                        // lands in the catch, which also reports failure.
                        JSONObject object = new JSONObject(response.body().string());
                        int status = object.optInt("statusCode");
                        if (200 == status) handler.sendEmptyMessage(1);
                        else handler.sendEmptyMessage(0);
                    } catch (JSONException e) {
                        handler.sendEmptyMessage(0);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while creating or enqueuing the call; the dialog is closed,
            // but no handler message is sent, so no toast appears.
            YUtils.dismissLoading();
            System.out.println(">>e >>>" + e.toString());
        }
    }

    /**
     * Receives the outcome posted from the OkHttp callbacks. what 1 shows the success toast and
     * clears the form; any other value shows the failure toast and keeps the input so the user can
     * send again.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                ToastUtils.show(mContext, "操作成功！");
                clearContent();
            } else {
                ToastUtils.show(mContext, "操作失败，请稍后再试！");
            }

        }
    };

    private static class TrustAllCerts implements X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] chain,
                                       String authType) throws CertificateException {
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] chain,
                                       String authType) throws CertificateException {
        }

        @Override
        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
            return new java.security.cert.X509Certificate[]{};
        }
    }

    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllCerts()}, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ssfFactory;
    }

    /**
     * Draws the images list in the image grid. Its data is the same list object as images, so
     * changes made through images followed by notifyDataSetChanged redraw the grid.
     */
    class PublishFileAdapter extends BaseAdapter {

        private Context context;
        private List<PicBean> data;

        public PublishFileAdapter(Context context, List<PicBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public PicBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.publish_gridview_item, null);
                holder = new ViewHolder();
                holder.relativeLayout = convertView.findViewById(R.id.root_layout);
                holder.showpic = convertView.findViewById(R.id.pic);
                holder.play_iv = convertView.findViewById(R.id.play_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!"".equals(data.get(position).getPic_url())) {
                Glide.with(context).load(data.get(position).getPic_url()).centerCrop().into(holder.showpic);
            } else {
                Glide.with(context).load(R.mipmap.publish_add_icon).centerCrop().into(holder.showpic);
            }
            // The overlay shows only on chosen entries and serves as their remove button; the add
            // tile hides it.
            if (data.get(position).getFlag() == 1) {
                holder.play_iv.setVisibility(View.VISIBLE);
            } else {
                holder.play_iv.setVisibility(View.GONE);
            }
            // The listener is set again on each bind, so it captures the position this row shows
            // now. Example: removing B from the full [A, B, C, D, E] leaves [A, C, D, E]; the last
            // entry has flag 1, so a tile is appended to give [A, C, D, E, tile].
            holder.play_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    images.remove(position);
                    if (images.get(images.size() - 1).getFlag() != 0) {
                        PicBean pic = new PicBean();
                        pic.setFlag(0);
                        pic.setPic_url("");
                        images.add(pic);
                    }
                    imagesAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        /**
         * Caches the row's child views so a recycled row skips findViewById.
         */
        class ViewHolder {
            RelativeLayout relativeLayout;
            ImageView showpic;
            ImageView play_iv;

        }
    }

    /**
     * Same as PublishFileAdapter, but it draws the videos list and its remove button edits videos
     * and refreshes videoAdapter.
     */
    class PublishFileVedioAdapter extends BaseAdapter {

        private Context context;
        private List<PicBean> data;

        public PublishFileVedioAdapter(Context context, List<PicBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public PicBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.publish_gridview_item, null);
                holder = new ViewHolder();
                holder.relativeLayout = convertView.findViewById(R.id.root_layout);
                holder.showpic = convertView.findViewById(R.id.pic);
                holder.play_iv = convertView.findViewById(R.id.play_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!"".equals(data.get(position).getPic_url())) {
                Glide.with(context).load(data.get(position).getPic_url()).centerCrop().into(holder.showpic);
            } else {
                Glide.with(context).load(R.mipmap.publish_add_icon).centerCrop().into(holder.showpic);
            }
            if (data.get(position).getFlag() == 1) {
                holder.play_iv.setVisibility(View.VISIBLE);
            } else {
                holder.play_iv.setVisibility(View.GONE);
            }
            holder.play_iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Removing a chosen video can leave the list without an add tile only when it
                    // was full; the check below restores the tile so more can be picked.
                    videos.remove(position);
                    System.out.println(">>> videos >>>>" + videos.size());
                    if (videos.get(videos.size() - 1).getFlag() != 0) {
                        PicBean pic = new PicBean();
                        pic.setFlag(0);
                        pic.setPic_url("");
                        videos.add(pic);
                    }
                    videoAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            RelativeLayout relativeLayout;
            ImageView showpic;
            ImageView play_iv;

        }
    }
}
