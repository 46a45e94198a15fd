/*
 * Shows one message's detail screen. initData reads the "id" extra and asks MessagePresenter for
 * the detail, and the presenter answers through setArticleData, which fills the text views, the
 * log, comment and department reply lists, a media banner and the sections that depend on status.
 * Rating is a second round trip: the rate button asks for the star list, setStarData opens a
 * bottom dialog, and its confirm button sends stid with msgId through addUserScore, whose success
 * callback addScore closes the screen. Sharing goes through the Umeng share board built in
 * initView, which reads bean, so it produces a share only after the detail has arrived.
 */
package com.peldevia.zheng.module.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.peldevia.zheng.R;
import com.peldevia.zheng.adapter.CommentAdapter;
import com.peldevia.zheng.adapter.DeptReplyAdapter;
import com.peldevia.zheng.adapter.MessageBannerAdapter;
import com.peldevia.zheng.adapter.MessageLogAdapter;
import com.peldevia.zheng.adapter.StatusAdapter;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.bean.PicBean;
import com.peldevia.zheng.bean.StarBean;
import com.peldevia.zheng.module.login.LoginActivity;
import com.peldevia.zheng.util.StatusBarUtils;
import com.peldevia.zheng.util.ToastUtils;
import com.peldevia.zheng.util.VideoUtils;
import com.peldevia.zheng.view.MyGridView;
import com.peldevia.zheng.view.MyListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.yechaoa.yutils.SpUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * fun：       msg detail
 */

public class MessageDetailActivity extends BaseActivity<MessagePresenter> implements IMessageView {

    @BindView(R.id.title)
    TextView              title;
    @BindView(R.id.rating_tv)
    TextView              ratingTv;
    @BindView(R.id.has_star)
    RelativeLayout        hasStar;
    @BindView(R.id.news_title)
    TextView              newsTitle;
    @BindView(R.id.liuyan_ll)
    LinearLayout          liuyanLl;
    @BindView(R.id.content)
    TextView              content;
    @BindView(R.id.mdid_tv)
    TextView              mdidTv;
    @BindView(R.id.status_tv)
    TextView              statusTv;
    @BindView(R.id.time_tv)
    TextView              timeTv;
    @BindView(R.id.arrow)
    ImageView             arrow;
    @BindView(R.id.log_list)
    MyListView            logList;
    @BindView(R.id.ping_ll)
    LinearLayout          pingLl;
    @BindView(R.id.comment_list)
    MyListView            commentList;
    @BindView(R.id.dept_list)
    MyListView            deptList;
    @BindView(R.id.dept_ll)
    LinearLayout          deptLl;
    @BindView(R.id.star_rl)
    RelativeLayout        starRl;
    @BindView(R.id.to_ping)
    RelativeLayout        toPing;
    @BindView(R.id.banner)
    Banner                banner;
    @BindView(R.id.count_tv)
    TextView              countTv;
    @BindView(R.id.count_tv2)
    TextView              countTv2;
    @BindView(R.id.no_ping_tv)
    TextView              noPingTv;
    @BindView(R.id.new_pic)
    ImageView             newPic;
    @BindView(R.id.back_rl)
    RelativeLayout        backRl;
    @BindView(R.id.right_rl)
    RelativeLayout        rightRl;
    @BindView(R.id.hintcount)
    TextView              hintcount;
    @BindView(R.id.count_tv_one)
    TextView              countTvOne;
    @BindView(R.id.tu_ll)
    RelativeLayout        tuLl;
    @BindView(R.id.no_star)
    RelativeLayout        noStar;
    @BindView(R.id.huo_ll)
    LinearLayout          huoLl;
    @BindView(R.id.flag)
    TextView              flag;
    @BindView(R.id.btn_ping)
    Button                btnPing;
    @BindView(R.id.btn_ping_dept)
    Button                btnPingDept;
    @BindView(R.id.specl_tv)
    TextView              speclTv;
    @BindView(R.id.count_banner_tv)
    TextView              countBannerTv;

    /**
     * Set from the intent in initData and sent again with the rating; stays "" until initData
     * runs.
     */
    private String                        msgId  = "";
    /**
     * Star id the rating dialog submits: setStarData seeds it with the first entry and each grid
     * tap replaces it.
     */
    private String                        stid   = "";
    /**
     * Null until setArticleData runs; the share board, the comment button and the thumbnail thread
     * all read it.
     */
    MessageDetailBean                     bean;
    /**
     * Full comment list handed to CommentActivity, while the page itself shows at most two
     * entries. The cast in setArticleData needs getCommentList to return an ArrayList, or it
     * throws ClassCastException.
     */
    ArrayList<MessageDetailBean.CommentListBean> commentListdata;
    //友盟分享
    private ShareAction   mShareAction;
    /**
     * Holds this activity only weakly, so a share still pending after the screen closes does not
     * keep it in memory.
     */
    private UMShareListener mShareListener;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView() {
        defaultInit(this, "留言详情", true);
        StatusBarUtils.setTextDark(mContext, true);
        mShareListener = new CustomShareListener(this);
        // The board offers five platforms; picking one builds a separate web share for that
        // platform. It reads bean, which setArticleData assigns once the detail has loaded; until
        // then a pick shares nothing.
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (bean == null) {
                            return;
                        }
                        /*分享的网页*/
                        UMWeb web = new UMWeb("http://messages.example/H5/liuyanxiangqing.html?msgId="+bean.getMsgId());
                        web.setTitle(bean.getMsgTitle());
                        // Strips every tag so the share description is plain text, e.g. "<p>Road
                        // <b>closed</b></p>" becomes "Road closed".
                        String regex = "<[^>]+>"; //正则
                        Pattern p_script = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
                        Matcher m_script = p_script.matcher(bean.getMsgContent());
                        String storecontent = m_script.replaceAll(""); //过滤HTML标签
                        web.setDescription(storecontent);
                        // The thumbnail is always the launcher icon, not a picture from the
                        // message.
                        web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));
                        // A fresh ShareAction per pick carries the web page, the platform chosen
                        // on the board and the shared result listener.
                        new ShareAction(MessageDetailActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();

                    }
                });
        // The top-right button only opens the board; the actual share starts from the board
        // callback above.
        rightRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                *  分享
                */
                mShareAction.open();

            }
        });
        // First step of rating: the presenter fetches the star options and answers in setStarData.
        btnPing.setOnClickListener(v -> presenter.getStarList());
    }

    @Override
    protected void initData() {
        // If the extra is missing, msgId becomes null and is passed on as is.
        msgId = getIntent().getStringExtra("id");
        // The answer arrives later in setArticleData, or in showArticleError, which does nothing.
        presenter.getMessageDetail(msgId);
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }

    @Override
    public void setArticleData(BaseBean<MessageDetailBean> data) {
        System.out.println(">>>> msg >>>>");
        // Assigned before anything else because the listeners and the thumbnail thread below read
        // bean rather than data.
        bean = data.data;
        newsTitle.setText(data.data.getMsgTitle());
        hintcount.setText(data.data.getHitCount() + "");
        // Renders the message's HTML markup here, while the share description uses a copy with the
        // tags stripped.
        content.setText(Html.fromHtml(data.data.getMsgContent()));
        System.out.println(">>>> msg >>>>" + bean.getMsgId());
        mdidTv.setText(data.data.getMsgId());
        statusTv.setText(data.data.getStatusName());
        timeTv.setText(data.data.getInDate());
        logList.setAdapter(new MessageLogAdapter(data.data.getMessageLogList(), MessageDetailActivity.this));
        commentListdata = (ArrayList<MessageDetailBean.CommentListBean>) data.data.getCommentList();
        // Shows at most two comments: with five, subList(0, 2) shows the first two. subList is a
        // view over the same list, not a copy.
        commentList.setAdapter(new CommentAdapter(data.data.getCommentList().size() > 2 ? data.data.getCommentList().subList(0, 2) : data.data.getCommentList(), this));
        // The "no comments" hint follows the full list size, not the two shown.
        if (commentListdata.size() > 0) {
            noPingTv.setVisibility(View.GONE);
        } else {
            noPingTv.setVisibility(View.VISIBLE);
        }
        deptList.setAdapter(new DeptReplyAdapter(data.data.getDeptReplyList(), this));
        // Only hides the department sections; it never shows them. Statuses 99 and 80 below set
        // deptLl visible again, so with no replies the header appears while deptList stays hidden.
        if (data.data.getDeptReplyList().size() == 0) {
            deptList.setVisibility(View.GONE);
            starRl.setVisibility(View.GONE);
            deptLl.setVisibility(View.GONE);
        }
        // A null or empty rating shows the "no star" view; any other value is printed as is.
        if (data.data.getNetizenRating() == null || "".equals(data.data.getNetizenRating())) {
            noStar.setVisibility(View.VISIBLE);
            hasStar.setVisibility(View.GONE);
        } else {
            noStar.setVisibility(View.GONE);
            hasStar.setVisibility(View.VISIBLE);
            ratingTv.setText(data.data.getNetizenRating() + "");
        }
        toPing.setVisibility(View.VISIBLE);
        // The count comes from getCommentCount, not from the list size.
        countTv.setText(data.data.getCommentCount() + "");

        // Videos come first, then pictures. Banner positions and the index passed to
        // BigBannerActivity both refer to this order. A video's tile starts without a thumbnail;
        // its frame is read off the main thread below.
        ArrayList<PicBean>  pics=new ArrayList<>();

        if (bean.getVideoList().size()>0){
            for (int i=0;i<bean.getVideoList().size();i++){
                PicBean  picBean=new PicBean();
                // Empty until the background thread saves a frame for this video.
                picBean.setPic_url("");
                picBean.setVedio_url(bean.getVideoList().get(i));
                // Type 2 marks a video entry and type 1 a picture, so the adapter can tell the two
                // apart.
                picBean.setType(2 );
                pics.add(picBean);
            }
        }

        // Pictures follow the videos: with 2 videos and 3 pictures, positions 0 to 1 are videos
        // and 2 to 4 are pictures.
        for (int i=0;i<bean.getPictureList().size();i++){
            PicBean  picBean=new PicBean();
            picBean.setPic_url(bean.getPictureList().get(i));
            picBean.setType(1);
            pics.add(picBean);
        }

        // The adapter holds the same pics list, so pic_url values set later appear after a notify.
        MessageBannerAdapter adapter=new MessageBannerAdapter(pics,mContext);
        banner.setAdapter(adapter);
        // Index i in the video list is also index i in pics, because the videos were added first;
        // that lets pics.get(i) pick the matching tile.
        new Thread(() -> {
            for (int i=0;i<bean.getVideoList().size();i++){
                // Passes the requested width and height for the frame; a null result means no
                // frame could be read.
                Bitmap thumbnail=VideoUtils.getInstance().createVideoThumbnail2(bean.getVideoList().get(i), 700, 320);

                System.out.println(">>>> bitmap >>>>"+thumbnail);
                if (thumbnail!=null){
                    // The file name comes from the message id and video index, e.g. msgId "42" and
                    // the second video give "/message_42_1".
                    String path=VideoUtils.getInstance().saveBitmap(thumbnail,"/message_"+bean.getMsgId()+"_"+i);
                    System.out.println(">>>> videourl >>>>"+path);
                    // When the frame is null, pic_url stays empty.
                    pics.get(i).setPic_url(path);
                }
            }
            // Adapter updates must run on the UI thread, so one refresh is posted after all videos
            // are done.
            runOnUiThread(adapter::notifyDataSetChanged);
        }).start();
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                System.out.println(">>>> position >>>>"+position);
                // Shows a one-based counter, e.g. position 0 of 5 items gives "1/5". It is updated
                // on every scroll callback, not only when a page is selected.
                countBannerTv.setText(position+1+"/"+pics.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object o, int position) {
                Intent intent=new Intent(mContext, BigBannerActivity.class);
                // Passes the whole list and the tapped position, so the large view opens at the
                // same item. As an extra, PicBean has to be serializable.
                intent.putExtra("data",pics);
                intent.putExtra("index",position);
                startActivity(intent);
            }
        });
        // Hides the media block entirely when there are neither videos nor pictures.
        if (pics.size()>0){
            tuLl.setVisibility(View.VISIBLE);
        }else {
            tuLl.setVisibility(View.GONE);
        }


        // This listener replaces the @OnClick binding on the same view, so from here on taps run
        // this copy of the logic.
        toPing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println(">>>>> toPing >>>>>");
                // Users who are not logged in, as stored under "isLogin", go to LoginActivity with
                // flag 0 instead of to the comment screen.
                if (!SpUtil.getBoolean("isLogin")) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("flag", 0);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(MessageDetailActivity.this, CommentActivity.class);
                    intent.putExtra("data", commentListdata);
                    intent.putExtra("msgId", bean.getMsgId());
                    intent.putExtra("mhId", bean.getMhId());
                    startActivity(intent);
                }

            }
        });

        // The status value decides which sections are revealed. Statuses 3 and -1, and any value
        // not listed, reveal none of them, leaving the visibility set above and in the layout.
        if (bean.getStatus() == 5) {
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 3) {

        } else if (bean.getStatus() == -9) {
            huoLl.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 99) {
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
            deptLl.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == -1) {

        } else if (bean.getStatus() == 9) {
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
        } else if (bean.getStatus() == 80) {
            liuyanLl.setVisibility(View.VISIBLE);
            pingLl.setVisibility(View.VISIBLE);
            deptLl.setVisibility(View.VISIBLE);
        }
        // Fixed disclaimer text, the same for every message.
        speclTv.setText("    本文仅代表网民作者个人观点，不代表本网认同其观点。如发现文章内容有违法、失实、侵权之处，请权利人及时与本网站联系，本网站将在核实后立即做出删除处理。    \r\n    本栏目版权归示例网所有，未经授权禁止转载、摘编、复制及建立镜像，违法者将依法追究其法律责任。");


    }

    @Override
    public void setStarData(List<StarBean> data) {
        // Expects a non-empty list: the first entry's stid is the default choice, so confirming
        // without a tap still sends a valid id.
        stid = data.get(0).getStid() + "";
        showRatingDialog(data);
    }

    @Override
    public void showArticleError(String msg) {
    }

    @Override
    public void addScore() {
        // Success of addUserScore: a toast, then the screen closes instead of reloading the
        // detail.
        ToastUtils.show(mContext, "操作成功");
        finish();
    }
    private void showRatingDialog(final List<StarBean> data) {
        // The BottomDialog style, together with the gravity and animation set below, makes the
        // dialog slide up from the bottom.
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle_shai, null);
        bottomDialog.setContentView(contentView);

        MyGridView typeGrid = contentView.findViewById(R.id.type_grid);
        List<StarBean> list = new ArrayList<StarBean>();
        // The adapter gets a copy, but taps read from data; both keep the same order, so positions
        // match.
        list.addAll(data);
        final StatusAdapter typeAdapter = new StatusAdapter(this.mContext, list);
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped cell as selected; the notify below redraws the grid so only
                // that cell shows as chosen.
                typeAdapter.setSeclection(position);
                stid = data.get(position).getStid() + "";
                typeAdapter.notifyDataSetChanged();
            }
        });
        // Closes without submitting; stid keeps the last tapped value for the next time the dialog
        // opens.
        RelativeLayout backRl = contentView.findViewById(R.id.exit_rl);
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        TextView btnClose = contentView.findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                // Submits whatever stid holds at that moment: the first entry unless a cell was
                // tapped.
                presenter.addUserScore(msgId, stid);
            }
        });
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        // Stretches the content to the full screen width so the sheet spans edge to edge.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(lp);

        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();


    }
    /**
     * Handles to_ping taps until setArticleData installs its own listener with the same login
     * check.
     */
    @OnClick(R.id.to_ping)
    public void onViewClicked() {
        if (!SpUtil.getBoolean("isLogin")) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("flag", 0);
            startActivity(intent);
        } else {

            Intent intent = new Intent(this, CommentActivity.class);
            intent.putExtra("data", commentListdata);
            intent.putExtra("msgId", bean.getMsgId());
            intent.putExtra("mhId", bean.getMhId());
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can deliver what the target app returned to
        // mShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Closes the share board on a configuration change such as rotation.
        mShareAction.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * A static nested class with a weak reference, so callbacks arriving late do not keep the
     * activity alive.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<MessageDetailActivity> mActivity;

        private CustomShareListener(MessageDetailActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A WeChat favourite gets a "saved" toast instead of the "shared" one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(mActivity.get(), platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                // The platforms listed here never get a success toast; all others do.
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(mActivity.get(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The same platforms are left out of the failure toast.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(mActivity.get(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // A cancel toast is shown for every platform, with no exclusions.
            Toast.makeText(mActivity.get(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }
    }

}
