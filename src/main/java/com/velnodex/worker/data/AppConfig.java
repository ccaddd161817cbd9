/*
 * Saves string settings in a Properties file inside the app's private config directory, and keeps
 * login and user-info beans in memory in one process-wide instance. Each set call rereads the
 * whole file through get(), changes one key and rewrites the file. setUser and setUserInfo keep
 * the bean in memory and save chosen fields. getUser and getUserInfo return the kept bean, or
 * rebuild it from the saved keys when none is held. getAppConfig must have been called with a
 * Context before any file access, since mContext is only set there.
 */
package com.velnodex.worker.data;

import android.content.Context;

import com.velnodex.worker.bean.LoginBean;
import com.velnodex.worker.bean.UserInfoBean;
import com.velnodex.worker.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {
    private Context mContext;
    private static AppConfig appConfig;
    /**
     * Used both as the private directory name and as the file name inside it.
     */
    private static final String APP_CONFIG = "config";

    //友盟key
    public static final String UMENG_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * In-memory copies stay null until set through a setter or rebuilt by the matching getter.
     */
    private LoginBean user = null;
    private LoginBean.DataBean userBean = null;
    private UserInfoBean userinfo = null;
    private UserInfoBean.DataBean userinfoBean = null;
    /**
     * 主界面顶部
     **/
    public static String HOME_PAGEID = "5d79b05c5328d0203900003a";   //首页
    public static String SERVICELIST_PAGEID = "5d79b0915328d0203900003b";   //服务列表
    public static String COMPETITIVENESS_PAGEID = "5d79b1465328d02039000042";   //竞争力
    public static String INCOME_PAGEID = "5d79b1125328d02039000040";   //收益
    public static String MINE_PAGEID = "5d79b0b95328d0203900003d";   //我的

    /**
     * 分类列表app官网-微信二维码
     */
    public static final String URL = "url";

    /**
     * 分类列表app官网-用户ID
     */
    public static final String ID = "id";

    /**
     * 分类列表app官网-用户UUID
     */
    public static final String UUID = "uuid";

    /**
     * 分类列表app官网-用户邀请码
     */
    public static final String IDCODE = "idcode";

    /**
     * 是否为保姆
     */
    public static final String ISCATE = "iscate";

    /**
     * 成为阿姨状态
     */
    public static final String AUNT_STATUS = "invite_aunt_status";

    /**
     * 默认请求数据条数
     */
    public static String pageSize = "10";

    /**
     * 终端类型
     */
    public static final String PLATFORM = "2";

    /**
     * 微信appid
     */
    public static final String WEIXIN_ID = "YOUR_WEIXIN_APP_ID";

    public static String WITHDRAWAL_PAGEID = "5d79b1245328d02039000041"; //提现
    public static String CA_PAGEID = "5d79b0d05328d0203900003e"; // 求职中心
    public static String DORM_PAGEID = "5d79b0ed5328d0203900003f"; // 留宿
    public static String ADDSERVICE_PAGEID = "5d79b0a35328d0203900003c"; // 我要增值服务资料


    /**
     * Lazily creates the single instance; only the Context from the first call is stored, and
     * contexts passed later are ignored.
     */
    public static AppConfig getAppConfig(Context context) {
        if (appConfig == null) {
            appConfig = new AppConfig();
            appConfig.mContext = context;
        }
        return appConfig;
    }

    /**
     * A key rejected by StringUtils.isNull is dropped silently; a rejected value becomes the empty
     * string, because Properties.setProperty throws on a null value.
     */
    public void set(String key, String value) {
        if (StringUtils.isNull(key)) {
            return;
        }
        if (StringUtils.isNull(value)) {
            value = "";
        }
        // Reloads the current file first, so rewriting it keeps every other saved key.
        Properties properties = get();
        properties.setProperty(key, value);
        setProps(properties);
    }

    /**
     * 往配置文件写入键值对
     *
     * @param p
     */
    private void setProps(Properties p) {
        // Replaces the whole file with all properties; any failure is printed and swallowed, so
        // callers never see an exception and the write may be lost.
        FileOutputStream fos = null;
        try {
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            File conf = new File(dirConf, APP_CONFIG);
            fos = new FileOutputStream(conf);

            // A null comment means store writes only its timestamp line before the entries.
            p.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 从配置文件读取键值对
     *
     * @param key
     * @return
     */
    public String get(String key) {
        // Returns null when the key was never saved or the file could not be read.
        Properties prop = get();
        return (prop != null) ? prop.getProperty(key) : null;
    }

    /**
     * 读取配置文件内容,赋值到返回值
     *
     * @return
     */
    public Properties get() {
        // Any read failure, such as no file yet on first run, is swallowed, and the result is an
        // empty or partly loaded Properties, never null.
        FileInputStream fis = null;
        Properties props = new Properties();
        try {
            //读取config目录下的config
            File dirConf = mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE);
            // Builds the same path that setProps writes: the file named config inside the private
            // config directory.
            fis = new FileInputStream(dirConf.getPath() + File.separator + APP_CONFIG);

            props.load(fis);
        } catch (Exception e) {

        } finally {
            try {
                fis.close();
            } catch (Exception e) {
            }
        }
        return props;
    }

    /**
     * Both bean and bean.getData() must be non-null; id, uuid and iscate are saved so getUser can
     * rebuild them after a restart.
     */
    public void setUser(LoginBean bean) {
        this.user = bean;
        this.userBean = bean.getData();
        set(ID, userBean.getId());
        set(UUID, userBean.getUuid());
        set(ISCATE, userBean.getIscate());
    }

    /**
     * After a process restart, the first call builds a bean from the saved id, uuid and iscate;
     * keys never saved become null fields.
     */
    public LoginBean getUser() {
        if (null == user) {
            user = new LoginBean();
            userBean = new LoginBean.DataBean();
            userBean.setId(get(ID));
            userBean.setUuid(get(UUID));
            userBean.setIscate(get(ISCATE));
            user.setData(userBean);
        }
        return user;
    }

    /**
     * Both bean and bean.getData() must be non-null; the id code, invite link and invite status
     * are saved for getUserInfo.
     */
    public void setUserInfo(UserInfoBean bean) {
        this.userinfo = bean;
        this.userinfoBean = bean.getData();
        set(IDCODE, userinfoBean.getIdcode());
        set(URL, userinfoBean.getInvite_aunt());
        set(AUNT_STATUS, userinfoBean.getInvite_aunt_status());
    }

    /**
     * When nothing is held, rebuilds from the saved id code, invite link and invite status;
     * missing keys give null fields.
     */
    public UserInfoBean getUserInfo() {
        if (null == userinfo) {
            userinfo = new UserInfoBean();
            userinfoBean = new UserInfoBean.DataBean();
            userinfoBean.setIdcode(get(IDCODE));
            userinfoBean.setInvite_aunt(get(URL));
            userinfoBean.setInvite_aunt_status(get(AUNT_STATUS));
            userinfo.setData(userinfoBean);
        }
        return userinfo;
    }
}
