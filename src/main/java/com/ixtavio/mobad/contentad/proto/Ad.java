/*
 * Holds one ad's content as an immutable protobuf message for the Wire runtime, with a mutable
 * Builder and a ProtoAdapter that turns it into bytes and back. Decoding runs from
 * ProtoAdapter_Ad.decode through the Builder setters to Builder.build, which rejects a message if
 * any of its ten required fields is still null, and then to the full constructor, which freezes
 * the two lists. Encoding runs the other way: encodedSize and encode walk the fields in tag order,
 * skip null optional fields, write required fields every time, and append any unknown field bytes
 * kept from decoding. The message caches its hash after the first call, and newBuilder returns a
 * mutable copy for edits and redaction.
 */
package com.ixtavio.mobad.contentad.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

/**
 * 广告内容信息
 */
public final class Ad extends Message<Ad, Ad.Builder> {

  /**
   * The single adapter instance for this message. The constructor hands it to Message, and parent
   * messages and the field annotations refer to nested types' adapters by the same ADAPTER name.
   */
  public static final ProtoAdapter<Ad> ADAPTER = new ProtoAdapter_Ad();

  /**
   * Fixed serialization version identifier for the message class.
   */
  public static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants give the value a reader can use when a field is null. Neither Builder
   * nor decode fills them in, so a field missing from the input stays null in the built message.
   */
  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_TYPECODE = "";

  public static final String DEFAULT_STYLECODE = "";

  public static final String DEFAULT_TITLE = "";

  public static final String DEFAULT_SUBTITLE = "";

  /**
   * 广告的通用落地页
   */
  public static final String DEFAULT_TARGETURL = "";

  public static final String DEFAULT_BTNTEXT = "";

  /**
   * DPL 链接
   */
  public static final String DEFAULT_DPLURL = "";

  public static final String DEFAULT_INSTANTURL = "";

  public static final String DEFAULT_VIDEOURL = "";

  /**
   * 视频时长
   */
  public static final Integer DEFAULT_VIDEODURATION = 0;

  /**
   * 包名
   */
  public static final String DEFAULT_PKG = "";

  /**
   * 应用大小
   */
  public static final Integer DEFAULT_APPSIZE = 0;

  public static final String DEFAULT_TRACEID = "";

  public static final String DEFAULT_CHANNEL = "";

  public static final Boolean DEFAULT_AUTOPLAY = false;

  /**
   * 品牌文字
   */
  public static final String DEFAULT_LOGOTEXT = "";

  /**
   * Default for field 21, the first constant of the SurfingType enum. decode does not apply it, so
   * a message without tag 21 has a null surfingType.
   */
  public static final SurfingType DEFAULT_SURFINGTYPE = SurfingType.WEBVIEW;

  /**
   * 倒计时时间
   */
  public static final Long DEFAULT_COUNTDOWN = 0L;

  /**
   * 是否显示跳过按钮
   */
  public static final Boolean DEFAULT_SHOWSKIPBN = false;

  /**
   * 请求频次限制
   */
  public static final Integer DEFAULT_REQINTERVAL = 0;

  public static final Integer DEFAULT_ACTIONTYPE = 0;

  /**
   * 物料本身的id
   */
  public static final String DEFAULT_METERIALID = "";

  /**
   * Unlike the other boolean defaults this one is true. forceJsInit is still required, so build
   * fails unless the field is set explicitly or read from tag 30.
   */
  public static final Boolean DEFAULT_FORCEJSINIT = true;

  public static final Integer DEFAULT_INSTALLEDACTION = 0;

  public static final Integer DEFAULT_EXTRAACTION = 0;

  public static final Integer DEFAULT_INSTALLCOMPLETEDACTION = 0;

  /**
   * The default is true, but gbClickToas is required (tag 34), so this value never takes the place
   * of a missing field in build.
   */
  public static final Boolean DEFAULT_GBCLICKTOAS = true;

  /**
   * 下载链接
   */
  public static final String DEFAULT_DOWNLOADURL = "";

  /**
   * 下载组件样式
   */
  public static final Integer DEFAULT_DOWNLOADSTYLE = 0;

  /**
   * 广告的ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String id;

  /**
   * 广告类型
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String typeCode;

  /**
   * 样式标识code
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String styleCode;

  /**
   * 广告标题
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String title;

  /**
   * 子标题内容
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String subTitle;

  /**
   * 广告的通用落地页
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String targetUrl;

  /**
   * 广告物料附件列表
   */
  @WireField(
      tag = 7,
      adapter = "com.ixtavio.mobad.contentad.proto.Mat#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Mat> mats;

  /**
   * 按钮文字描述
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String btnText;

  /**
   * DPL 链接
   */
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String dplUrl;

  /**
   * 即时应用的加载路径
   */
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String instantUrl;

  /**
   * 视频URL
   */
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String videoUrl;

  /**
   * 视频时长
   */
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer videoDuration;

  /**
   * 包名
   */
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String pkg;

  /**
   * 应用大小
   */
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer appSize;

  /**
   * 上报列表
   */
  @WireField(
      tag = 15,
      adapter = "com.ixtavio.mobad.contentad.proto.Track#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Track> tracks;

  /**
   * Optional string, tag 16. It is written only when non-null, and because its tag is above 15 its
   * key takes two bytes on the wire.
   */
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String traceId;

  /**
   * Optional string, tag 17. null means absent and leaves out both the bytes and the toString
   * entry.
   */
  @WireField(
      tag = 17,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channel;

  /**
   * Optional flag, tag 18. It stays a Boolean so that "not sent" (null) can be told apart from an
   * explicit false.
   */
  @WireField(
      tag = 18,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean autoPlay;

  /**
   * 品牌logo
   */
  @WireField(
      tag = 19,
      adapter = "com.ixtavio.mobad.contentad.proto.Mat#ADAPTER"
  )
  public final Mat logoFile;

  /**
   * 品牌文字
   */
  @WireField(
      tag = 20,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String logoText;

  /**
   * Optional enum, tag 21. On decode, numbers that SurfingType does not know are kept as unknown
   * fields, and this field is not set.
   */
  @WireField(
      tag = 21,
      adapter = "com.ixtavio.mobad.contentad.proto.SurfingType#ADAPTER"
  )
  public final SurfingType surfingType;

  /**
   * 即时应用相关id串
   */
  @WireField(
      tag = 22,
      adapter = "com.ixtavio.mobad.contentad.proto.InstantIds#ADAPTER"
  )
  public final InstantIds instantId;

  /**
   * 物料上包含的上报地址内容
   */
  @WireField(
      tag = 23,
      adapter = "com.ixtavio.mobad.contentad.proto.Tk#ADAPTER"
  )
  public final Tk tk;

  /**
   * 倒计时时间
   */
  @WireField(
      tag = 24,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public final Long countdown;

  /**
   * 是否显示跳过按钮
   */
  @WireField(
      tag = 25,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean showSkipBn;

  /**
   * 请求频次限制
   */
  @WireField(
      tag = 26,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer reqInterval;

  /**
   * 点击触发行为
   */
  @WireField(
      tag = 27,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer actionType;

  /**
   * 物料本身的id
   */
  @WireField(
      tag = 28,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String meterialId;

  /**
   * 广告icon
   */
  @WireField(
      tag = 29,
      adapter = "com.ixtavio.mobad.contentad.proto.Mat#ADAPTER"
  )
  public final Mat iconFile;

  /**
   * 是否强制初始化JS
   */
  @WireField(
      tag = 30,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean forceJsInit;

  /**
   * 已安装的动作枚举
   */
  @WireField(
      tag = 31,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer installedAction;

  /**
   * 额外字段动作枚举
   */
  @WireField(
      tag = 32,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer extraAction;

  /**
   * 安装完成的动作枚举
   */
  @WireField(
      tag = 33,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer installCompletedAction;

  /**
   * Required flag, tag 34. build throws if it is null, and encode writes it every time.
   */
  @WireField(
      tag = 34,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean gbClickToas;

  /**
   * 下载链接
   */
  @WireField(
      tag = 35,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String downloadUrl;

  /**
   * 下载组件样式
   */
  @WireField(
      tag = 36,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer downloadStyle;

  /**
   * Convenience constructor for a message with no unknown fields. It delegates with
   * ByteString.EMPTY, so unknownFields() returns empty bytes.
   */
  public Ad(String id, String typeCode, String styleCode, String title, String subTitle,
      String targetUrl, List<Mat> mats, String btnText, String dplUrl, String instantUrl,
      String videoUrl, Integer videoDuration, String pkg, Integer appSize, List<Track> tracks,
      String traceId, String channel, Boolean autoPlay, Mat logoFile, String logoText,
      SurfingType surfingType, InstantIds instantId, Tk tk, Long countdown,
      Boolean showSkipBn, Integer reqInterval, Integer actionType, String meterialId, Mat iconFile,
      Boolean forceJsInit, Integer installedAction, Integer extraAction,
      Integer installCompletedAction, Boolean gbClickToas, String downloadUrl,
      Integer downloadStyle) {
    this(id, typeCode, styleCode, title, subTitle, targetUrl, mats, btnText, dplUrl, instantUrl,
        videoUrl, videoDuration, pkg, appSize, tracks, traceId, channel, autoPlay, logoFile,
        logoText, surfingType, instantId, tk, countdown, showSkipBn, reqInterval, actionType,
        meterialId, iconFile, forceJsInit, installedAction, extraAction, installCompletedAction,
        gbClickToas, downloadUrl, downloadStyle, ByteString.EMPTY);
  }

  /**
   * Full constructor used by Builder.build. It does no null checks of its own; the required-field
   * checks live in build, and equals, hashCode and the adapter call methods on required fields
   * assuming they are present.
   */
  public Ad(String id, String typeCode, String styleCode, String title, String subTitle,
      String targetUrl, List<Mat> mats, String btnText, String dplUrl, String instantUrl,
      String videoUrl, Integer videoDuration, String pkg, Integer appSize, List<Track> tracks,
      String traceId, String channel, Boolean autoPlay, Mat logoFile, String logoText,
      SurfingType surfingType, InstantIds instantId, Tk tk, Long countdown,
      Boolean showSkipBn, Integer reqInterval, Integer actionType, String meterialId, Mat iconFile,
      Boolean forceJsInit, Integer installedAction, Integer extraAction,
      Integer installCompletedAction, Boolean gbClickToas, String downloadUrl,
      Integer downloadStyle, ByteString unknownFields) {
    // Message keeps the adapter for serialization and the unknown bytes that are re-emitted by
    // encode and compared in equals.
    super(ADAPTER, unknownFields);
    this.id = id;
    this.typeCode = typeCode;
    this.styleCode = styleCode;
    this.title = title;
    this.subTitle = subTitle;
    this.targetUrl = targetUrl;
    // Stores the list through Internal.immutableCopyOf under the name "mats", so the message's
    // list cannot be changed through this field. The same holds for tracks below.
    this.mats = Internal.immutableCopyOf("mats", mats);
    this.btnText = btnText;
    this.dplUrl = dplUrl;
    this.instantUrl = instantUrl;
    this.videoUrl = videoUrl;
    this.videoDuration = videoDuration;
    this.pkg = pkg;
    this.appSize = appSize;
    this.tracks = Internal.immutableCopyOf("tracks", tracks);
    this.traceId = traceId;
    this.channel = channel;
    this.autoPlay = autoPlay;
    this.logoFile = logoFile;
    this.logoText = logoText;
    this.surfingType = surfingType;
    this.instantId = instantId;
    this.tk = tk;
    this.countdown = countdown;
    this.showSkipBn = showSkipBn;
    this.reqInterval = reqInterval;
    this.actionType = actionType;
    this.meterialId = meterialId;
    this.iconFile = iconFile;
    this.forceJsInit = forceJsInit;
    this.installedAction = installedAction;
    this.extraAction = extraAction;
    this.installCompletedAction = installCompletedAction;
    this.gbClickToas = gbClickToas;
    this.downloadUrl = downloadUrl;
    this.downloadStyle = downloadStyle;
  }

  /**
   * Returns a Builder that starts with every field of this message. Callers can change the copy
   * and build a new Ad without touching this immutable instance.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.typeCode = typeCode;
    builder.styleCode = styleCode;
    builder.title = title;
    builder.subTitle = subTitle;
    builder.targetUrl = targetUrl;
    // The lists go into the builder through Internal.copyOf so they can be changed. redact changes
    // them in place, and decode-style adds would otherwise hit the immutable list.
    builder.mats = Internal.copyOf("mats", mats);
    builder.btnText = btnText;
    builder.dplUrl = dplUrl;
    builder.instantUrl = instantUrl;
    builder.videoUrl = videoUrl;
    builder.videoDuration = videoDuration;
    builder.pkg = pkg;
    builder.appSize = appSize;
    builder.tracks = Internal.copyOf("tracks", tracks);
    builder.traceId = traceId;
    builder.channel = channel;
    builder.autoPlay = autoPlay;
    builder.logoFile = logoFile;
    builder.logoText = logoText;
    builder.surfingType = surfingType;
    builder.instantId = instantId;
    builder.tk = tk;
    builder.countdown = countdown;
    builder.showSkipBn = showSkipBn;
    builder.reqInterval = reqInterval;
    builder.actionType = actionType;
    builder.meterialId = meterialId;
    builder.iconFile = iconFile;
    builder.forceJsInit = forceJsInit;
    builder.installedAction = installedAction;
    builder.extraAction = extraAction;
    builder.installCompletedAction = installCompletedAction;
    builder.gbClickToas = gbClickToas;
    builder.downloadUrl = downloadUrl;
    builder.downloadStyle = downloadStyle;
    // Carries the unknown fields over, so a rebuilt message still re-emits fields this class does
    // not recognize.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown field bytes are compared first, so two ads with the same known fields but different
   * kept unknown bytes are not equal. Required fields and lists use .equals directly, while
   * optional fields go through the null-aware Internal.equals.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Ad)) return false;
    Ad o = (Ad) other;
    return unknownFields().equals(o.unknownFields())
        && id.equals(o.id)
        && typeCode.equals(o.typeCode)
        && styleCode.equals(o.styleCode)
        && Internal.equals(title, o.title)
        && Internal.equals(subTitle, o.subTitle)
        && Internal.equals(targetUrl, o.targetUrl)
        && mats.equals(o.mats)
        && Internal.equals(btnText, o.btnText)
        && Internal.equals(dplUrl, o.dplUrl)
        && Internal.equals(instantUrl, o.instantUrl)
        && Internal.equals(videoUrl, o.videoUrl)
        && Internal.equals(videoDuration, o.videoDuration)
        && Internal.equals(pkg, o.pkg)
        && Internal.equals(appSize, o.appSize)
        && tracks.equals(o.tracks)
        && Internal.equals(traceId, o.traceId)
        && Internal.equals(channel, o.channel)
        && Internal.equals(autoPlay, o.autoPlay)
        && Internal.equals(logoFile, o.logoFile)
        && Internal.equals(logoText, o.logoText)
        && Internal.equals(surfingType, o.surfingType)
        && Internal.equals(instantId, o.instantId)
        && Internal.equals(tk, o.tk)
        && countdown.equals(o.countdown)
        && showSkipBn.equals(o.showSkipBn)
        && reqInterval.equals(o.reqInterval)
        && actionType.equals(o.actionType)
        && meterialId.equals(o.meterialId)
        && Internal.equals(iconFile, o.iconFile)
        && forceJsInit.equals(o.forceJsInit)
        && Internal.equals(installedAction, o.installedAction)
        && Internal.equals(extraAction, o.extraAction)
        && Internal.equals(installCompletedAction, o.installCompletedAction)
        && gbClickToas.equals(o.gbClickToas)
        && Internal.equals(downloadUrl, o.downloadUrl)
        && Internal.equals(downloadStyle, o.downloadStyle);
  }

  /**
   * Computes the hash once and caches it in the inherited hashCode field. Each step multiplies the
   * running total by 37 and adds the next field's hash, and int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks "not yet computed". A message whose hash really comes out as 0 is recomputed on
    // every call, which gives the same result.
    if (result == 0) {
      // Worked start: if the unknown bytes hash to 1 and id hashes to 2, result is 1*37+2 = 39
      // before typeCode is folded in.
      result = unknownFields().hashCode();
      result = result * 37 + id.hashCode();
      result = result * 37 + typeCode.hashCode();
      result = result * 37 + styleCode.hashCode();
      // A null optional field adds 0, so null and absent count the same. An empty-string title
      // adds "".hashCode(), which is also 0, but equals still tells the two apart.
      result = result * 37 + (title != null ? title.hashCode() : 0);
      result = result * 37 + (subTitle != null ? subTitle.hashCode() : 0);
      result = result * 37 + (targetUrl != null ? targetUrl.hashCode() : 0);
      // Lists are never null after the constructor, so their hash is taken without a null check,
      // and an empty list contributes the empty-list hash.
      result = result * 37 + mats.hashCode();
      result = result * 37 + (btnText != null ? btnText.hashCode() : 0);
      result = result * 37 + (dplUrl != null ? dplUrl.hashCode() : 0);
      result = result * 37 + (instantUrl != null ? instantUrl.hashCode() : 0);
      result = result * 37 + (videoUrl != null ? videoUrl.hashCode() : 0);
      result = result * 37 + (videoDuration != null ? videoDuration.hashCode() : 0);
      result = result * 37 + (pkg != null ? pkg.hashCode() : 0);
      result = result * 37 + (appSize != null ? appSize.hashCode() : 0);
      result = result * 37 + tracks.hashCode();
      result = result * 37 + (traceId != null ? traceId.hashCode() : 0);
      result = result * 37 + (channel != null ? channel.hashCode() : 0);
      result = result * 37 + (autoPlay != null ? autoPlay.hashCode() : 0);
      result = result * 37 + (logoFile != null ? logoFile.hashCode() : 0);
      result = result * 37 + (logoText != null ? logoText.hashCode() : 0);
      result = result * 37 + (surfingType != null ? surfingType.hashCode() : 0);
      result = result * 37 + (instantId != null ? instantId.hashCode() : 0);
      result = result * 37 + (tk != null ? tk.hashCode() : 0);
      result = result * 37 + countdown.hashCode();
      result = result * 37 + showSkipBn.hashCode();
      result = result * 37 + reqInterval.hashCode();
      result = result * 37 + actionType.hashCode();
      result = result * 37 + meterialId.hashCode();
      result = result * 37 + (iconFile != null ? iconFile.hashCode() : 0);
      result = result * 37 + forceJsInit.hashCode();
      result = result * 37 + (installedAction != null ? installedAction.hashCode() : 0);
      result = result * 37 + (extraAction != null ? extraAction.hashCode() : 0);
      result = result * 37 + (installCompletedAction != null ? installCompletedAction.hashCode() : 0);
      result = result * 37 + gbClickToas.hashCode();
      result = result * 37 + (downloadUrl != null ? downloadUrl.hashCode() : 0);
      result = result * 37 + (downloadStyle != null ? downloadStyle.hashCode() : 0);
      // Storing the computed value means later calls return it straight away. Two threads racing
      // here only write the same number.
      hashCode = result;
    }
    return result;
  }

  /**
   * Each part is appended with a leading ", ". Required fields always appear, optional ones only
   * when non-null, and lists only when not empty.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append(", id=").append(id);
    builder.append(", typeCode=").append(typeCode);
    builder.append(", styleCode=").append(styleCode);
    if (title != null) builder.append(", title=").append(title);
    if (subTitle != null) builder.append(", subTitle=").append(subTitle);
    if (targetUrl != null) builder.append(", targetUrl=").append(targetUrl);
    if (!mats.isEmpty()) builder.append(", mats=").append(mats);
    if (btnText != null) builder.append(", btnText=").append(btnText);
    if (dplUrl != null) builder.append(", dplUrl=").append(dplUrl);
    if (instantUrl != null) builder.append(", instantUrl=").append(instantUrl);
    if (videoUrl != null) builder.append(", videoUrl=").append(videoUrl);
    if (videoDuration != null) builder.append(", videoDuration=").append(videoDuration);
    if (pkg != null) builder.append(", pkg=").append(pkg);
    if (appSize != null) builder.append(", appSize=").append(appSize);
    if (!tracks.isEmpty()) builder.append(", tracks=").append(tracks);
    if (traceId != null) builder.append(", traceId=").append(traceId);
    if (channel != null) builder.append(", channel=").append(channel);
    if (autoPlay != null) builder.append(", autoPlay=").append(autoPlay);
    if (logoFile != null) builder.append(", logoFile=").append(logoFile);
    if (logoText != null) builder.append(", logoText=").append(logoText);
    if (surfingType != null) builder.append(", surfingType=").append(surfingType);
    if (instantId != null) builder.append(", instantId=").append(instantId);
    if (tk != null) builder.append(", tk=").append(tk);
    builder.append(", countdown=").append(countdown);
    builder.append(", showSkipBn=").append(showSkipBn);
    builder.append(", reqInterval=").append(reqInterval);
    builder.append(", actionType=").append(actionType);
    builder.append(", meterialId=").append(meterialId);
    if (iconFile != null) builder.append(", iconFile=").append(iconFile);
    builder.append(", forceJsInit=").append(forceJsInit);
    if (installedAction != null) builder.append(", installedAction=").append(installedAction);
    if (extraAction != null) builder.append(", extraAction=").append(extraAction);
    if (installCompletedAction != null) builder.append(", installCompletedAction=").append(installCompletedAction);
    builder.append(", gbClickToas=").append(gbClickToas);
    if (downloadUrl != null) builder.append(", downloadUrl=").append(downloadUrl);
    if (downloadStyle != null) builder.append(", downloadStyle=").append(downloadStyle);
    // The first two characters are always the ", " before id, so they are swapped for "Ad{". For
    // example ", id=7, typeCode=t" becomes "Ad{id=7, typeCode=t" and then gets a closing brace.
    return builder.replace(0, 2, "Ad{").append('}').toString();
  }

  /**
   * Mutable holder with public fields and chaining setters. It checks nothing until build, so
   * fields can be set in any order and overwritten freely.
   */
  public static final class Builder extends Message.Builder<Ad, Builder> {

    /**
     * Null until set. build refuses to finish while this or any other required field is null.
     */
    public String id;

    public String typeCode;

    public String styleCode;

    public String title;

    public String subTitle;

    public String targetUrl;

    /**
     * Shared with whatever list the mats setter was given; the constructor copies it only at build
     * time.
     */
    public List<Mat> mats;

    public String btnText;

    public String dplUrl;

    public String instantUrl;

    public String videoUrl;

    public Integer videoDuration;

    public String pkg;

    public Integer appSize;

    public List<Track> tracks;

    public String traceId;

    public String channel;

    public Boolean autoPlay;

    public Mat logoFile;

    public String logoText;

    public SurfingType surfingType;

    public InstantIds instantId;

    public Tk tk;

    public Long countdown;

    public Boolean showSkipBn;

    public Integer reqInterval;

    public Integer actionType;

    public String meterialId;

    public Mat iconFile;

    public Boolean forceJsInit;

    public Integer installedAction;

    public Integer extraAction;

    public Integer installCompletedAction;

    public Boolean gbClickToas;

    public String downloadUrl;

    public Integer downloadStyle;

    /**
     * Both lists start empty so decode can add elements without a null check, and build never
     * hands null lists to the constructor.
     */
    public Builder() {
      mats = Internal.newMutableList();
      tracks = Internal.newMutableList();
    }

    /**
     * 广告的ID
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    /**
     * 广告类型
     */
    public Builder typeCode(String typeCode) {
      this.typeCode = typeCode;
      return this;
    }

    /**
     * 样式标识code
     */
    public Builder styleCode(String styleCode) {
      this.styleCode = styleCode;
      return this;
    }

    /**
     * 广告标题
     */
    public Builder title(String title) {
      this.title = title;
      return this;
    }

    /**
     * 子标题内容
     */
    public Builder subTitle(String subTitle) {
      this.subTitle = subTitle;
      return this;
    }

    /**
     * 广告的通用落地页
     */
    public Builder targetUrl(String targetUrl) {
      this.targetUrl = targetUrl;
      return this;
    }

    /**
     * 广告物料附件列表
     */
    public Builder mats(List<Mat> mats) {
      // Rejects a list holding a null element, so encode never meets a null Mat. The list itself
      // is kept by reference, so caller changes before build show up in the built message.
      Internal.checkElementsNotNull(mats);
      this.mats = mats;
      return this;
    }

    /**
     * 按钮文字描述
     */
    public Builder btnText(String btnText) {
      this.btnText = btnText;
      return this;
    }

    /**
     * DPL 链接
     */
    public Builder dplUrl(String dplUrl) {
      this.dplUrl = dplUrl;
      return this;
    }

    /**
     * 即时应用的加载路径
     */
    public Builder instantUrl(String instantUrl) {
      this.instantUrl = instantUrl;
      return this;
    }

    /**
     * 视频URL
     */
    public Builder videoUrl(String videoUrl) {
      this.videoUrl = videoUrl;
      return this;
    }

    /**
     * 视频时长
     */
    public Builder videoDuration(Integer videoDuration) {
      this.videoDuration = videoDuration;
      return this;
    }

    /**
     * 包名
     */
    public Builder pkg(String pkg) {
      this.pkg = pkg;
      return this;
    }

    /**
     * 应用大小
     */
    public Builder appSize(Integer appSize) {
      this.appSize = appSize;
      return this;
    }

    /**
     * 上报列表
     */
    public Builder tracks(List<Track> tracks) {
      // Same rule as mats: a null element is rejected here, and the list is kept by reference
      // until build copies it.
      Internal.checkElementsNotNull(tracks);
      this.tracks = tracks;
      return this;
    }

    public Builder traceId(String traceId) {
      this.traceId = traceId;
      return this;
    }

    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder autoPlay(Boolean autoPlay) {
      this.autoPlay = autoPlay;
      return this;
    }

    /**
     * 品牌logo
     */
    public Builder logoFile(Mat logoFile) {
      this.logoFile = logoFile;
      return this;
    }

    /**
     * 品牌文字
     */
    public Builder logoText(String logoText) {
      this.logoText = logoText;
      return this;
    }

    public Builder surfingType(SurfingType surfingType) {
      this.surfingType = surfingType;
      return this;
    }

    /**
     * 即时应用相关id串
     */
    public Builder instantId(InstantIds instantId) {
      this.instantId = instantId;
      return this;
    }

    /**
     * 物料上包含的上报地址内容
     */
    public Builder tk(Tk tk) {
      this.tk = tk;
      return this;
    }

    /**
     * 倒计时时间
     */
    public Builder countdown(Long countdown) {
      // Required field. Calling this with null is allowed here but makes build throw.
      this.countdown = countdown;
      return this;
    }

    /**
     * 是否显示跳过按钮
     */
    public Builder showSkipBn(Boolean showSkipBn) {
      this.showSkipBn = showSkipBn;
      return this;
    }

    /**
     * 请求频次限制
     */
    public Builder reqInterval(Integer reqInterval) {
      this.reqInterval = reqInterval;
      return this;
    }

    /**
     * 点击触发行为
     */
    public Builder actionType(Integer actionType) {
      this.actionType = actionType;
      return this;
    }

    /**
     * 物料本身的id
     */
    public Builder meterialId(String meterialId) {
      this.meterialId = meterialId;
      return this;
    }

    /**
     * 广告icon
     */
    public Builder iconFile(Mat iconFile) {
      this.iconFile = iconFile;
      return this;
    }

    /**
     * 是否强制初始化JS
     */
    public Builder forceJsInit(Boolean forceJsInit) {
      this.forceJsInit = forceJsInit;
      return this;
    }

    /**
     * 已安装的动作枚举
     */
    public Builder installedAction(Integer installedAction) {
      this.installedAction = installedAction;
      return this;
    }

    /**
     * 额外字段动作枚举
     */
    public Builder extraAction(Integer extraAction) {
      this.extraAction = extraAction;
      return this;
    }

    /**
     * 安装完成的动作枚举
     */
    public Builder installCompletedAction(Integer installCompletedAction) {
      this.installCompletedAction = installCompletedAction;
      return this;
    }

    public Builder gbClickToas(Boolean gbClickToas) {
      this.gbClickToas = gbClickToas;
      return this;
    }

    /**
     * 下载链接
     */
    public Builder downloadUrl(String downloadUrl) {
      this.downloadUrl = downloadUrl;
      return this;
    }

    /**
     * 下载组件样式
     */
    public Builder downloadStyle(Integer downloadStyle) {
      this.downloadStyle = downloadStyle;
      return this;
    }

    /**
     * Checks exactly the ten REQUIRED fields: id, typeCode, styleCode, countdown, showSkipBn,
     * reqInterval, actionType, meterialId, forceJsInit and gbClickToas. Any other field may be
     * null.
     */
    @Override
    public Ad build() {
      if (id == null
          || typeCode == null
          || styleCode == null
          || countdown == null
          || showSkipBn == null
          || reqInterval == null
          || actionType == null
          || meterialId == null
          || forceJsInit == null
          || gbClickToas == null) {
        // Internal.missingRequiredFields takes value and name pairs and returns an exception that
        // names each pair whose value is null. For example, with only countdown and actionType
        // unset, both names appear in the message.
        throw Internal.missingRequiredFields(id, "id",
            typeCode, "typeCode",
            styleCode, "styleCode",
            countdown, "countdown",
            showSkipBn, "showSkipBn",
            reqInterval, "reqInterval",
            actionType, "actionType",
            meterialId, "meterialId",
            forceJsInit, "forceJsInit",
            gbClickToas, "gbClickToas");
      }
      // The unknown fields gathered by addUnknownField, including unknown SurfingType numbers from
      // decode, are turned into bytes here and passed to the new message.
      return new Ad(id, typeCode, styleCode, title, subTitle, targetUrl, mats, btnText, dplUrl, instantUrl, videoUrl, videoDuration, pkg, appSize, tracks, traceId, channel, autoPlay, logoFile, logoText, surfingType, instantId, tk, countdown, showSkipBn, reqInterval, actionType, meterialId, iconFile, forceJsInit, installedAction, extraAction, installCompletedAction, gbClickToas, downloadUrl, downloadStyle, super.buildUnknownFields());
    }
  }

  /**
   * Adapter that converts Ad to and from protobuf bytes. It uses LENGTH_DELIMITED encoding because
   * a nested Ad is written as a length prefix followed by its bytes.
   */
  public static final class ProtoAdapter_Ad extends ProtoAdapter<Ad> {
    public ProtoAdapter_Ad() {
      super(FieldEncoding.LENGTH_DELIMITED, Ad.class);
    }

    /**
     * Must return exactly the number of bytes encode writes, using the same null checks, because
     * the writer relies on it for length prefixes. For example, id "ab" at tag 1 costs 1 key byte,
     * 1 length byte and 2 data bytes, 4 in all.
     */
    @Override
    public int encodedSize(Ad value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.typeCode)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.styleCode)
          + (value.title != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.title) : 0)
          + (value.subTitle != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.subTitle) : 0)
          + (value.targetUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.targetUrl) : 0)
          + Mat.ADAPTER.asRepeated().encodedSizeWithTag(7, value.mats)
          + (value.btnText != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.btnText) : 0)
          + (value.dplUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.dplUrl) : 0)
          + (value.instantUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.instantUrl) : 0)
          + (value.videoUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(11, value.videoUrl) : 0)
          + (value.videoDuration != null ? ProtoAdapter.INT32.encodedSizeWithTag(12, value.videoDuration) : 0)
          + (value.pkg != null ? ProtoAdapter.STRING.encodedSizeWithTag(13, value.pkg) : 0)
          + (value.appSize != null ? ProtoAdapter.INT32.encodedSizeWithTag(14, value.appSize) : 0)
          + Track.ADAPTER.asRepeated().encodedSizeWithTag(15, value.tracks)
          + (value.traceId != null ? ProtoAdapter.STRING.encodedSizeWithTag(16, value.traceId) : 0)
          + (value.channel != null ? ProtoAdapter.STRING.encodedSizeWithTag(17, value.channel) : 0)
          + (value.autoPlay != null ? ProtoAdapter.BOOL.encodedSizeWithTag(18, value.autoPlay) : 0)
          + (value.logoFile != null ? Mat.ADAPTER.encodedSizeWithTag(19, value.logoFile) : 0)
          + (value.logoText != null ? ProtoAdapter.STRING.encodedSizeWithTag(20, value.logoText) : 0)
          + (value.surfingType != null ? SurfingType.ADAPTER.encodedSizeWithTag(21, value.surfingType) : 0)
          + (value.instantId != null ? InstantIds.ADAPTER.encodedSizeWithTag(22, value.instantId) : 0)
          + (value.tk != null ? Tk.ADAPTER.encodedSizeWithTag(23, value.tk) : 0)
          + ProtoAdapter.INT64.encodedSizeWithTag(24, value.countdown)
          + ProtoAdapter.BOOL.encodedSizeWithTag(25, value.showSkipBn)
          + ProtoAdapter.INT32.encodedSizeWithTag(26, value.reqInterval)
          + ProtoAdapter.INT32.encodedSizeWithTag(27, value.actionType)
          + ProtoAdapter.STRING.encodedSizeWithTag(28, value.meterialId)
          + (value.iconFile != null ? Mat.ADAPTER.encodedSizeWithTag(29, value.iconFile) : 0)
          + ProtoAdapter.BOOL.encodedSizeWithTag(30, value.forceJsInit)
          + (value.installedAction != null ? ProtoAdapter.INT32.encodedSizeWithTag(31, value.installedAction) : 0)
          + (value.extraAction != null ? ProtoAdapter.INT32.encodedSizeWithTag(32, value.extraAction) : 0)
          + (value.installCompletedAction != null ? ProtoAdapter.INT32.encodedSizeWithTag(33, value.installCompletedAction) : 0)
          + ProtoAdapter.BOOL.encodedSizeWithTag(34, value.gbClickToas)
          + (value.downloadUrl != null ? ProtoAdapter.STRING.encodedSizeWithTag(35, value.downloadUrl) : 0)
          + (value.downloadStyle != null ? ProtoAdapter.INT32.encodedSizeWithTag(36, value.downloadStyle) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in ascending tag order. Required fields are written without a check because
     * build has made them non-null, and optional fields are skipped when null.
     */
    @Override
    public void encode(ProtoWriter writer, Ad value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.typeCode);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.styleCode);
      if (value.title != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.title);
      }
      if (value.subTitle != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.subTitle);
      }
      if (value.targetUrl != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.targetUrl);
      }
      // Each Mat is written as its own tag-7 record with its own length prefix. An empty list
      // writes nothing.
      Mat.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.mats);
      if (value.btnText != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.btnText);
      }
      if (value.dplUrl != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 9, value.dplUrl);
      }
      if (value.instantUrl != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 10, value.instantUrl);
      }
      if (value.videoUrl != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 11, value.videoUrl);
      }
      if (value.videoDuration != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 12, value.videoDuration);
      }
      if (value.pkg != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 13, value.pkg);
      }
      if (value.appSize != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 14, value.appSize);
      }
      Track.ADAPTER.asRepeated().encodeWithTag(writer, 15, value.tracks);
      if (value.traceId != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 16, value.traceId);
      }
      if (value.channel != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 17, value.channel);
      }
      if (value.autoPlay != null) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 18, value.autoPlay);
      }
      if (value.logoFile != null) {
        Mat.ADAPTER.encodeWithTag(writer, 19, value.logoFile);
      }
      if (value.logoText != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 20, value.logoText);
      }
      if (value.surfingType != null) {
        SurfingType.ADAPTER.encodeWithTag(writer, 21, value.surfingType);
      }
      if (value.instantId != null) {
        InstantIds.ADAPTER.encodeWithTag(writer, 22, value.instantId);
      }
      if (value.tk != null) {
        Tk.ADAPTER.encodeWithTag(writer, 23, value.tk);
      }
      // From here on the required numeric and flag fields are written even when they hold zero or
      // false, so the receiver always sees them present.
      ProtoAdapter.INT64.encodeWithTag(writer, 24, value.countdown);
      ProtoAdapter.BOOL.encodeWithTag(writer, 25, value.showSkipBn);
      ProtoAdapter.INT32.encodeWithTag(writer, 26, value.reqInterval);
      ProtoAdapter.INT32.encodeWithTag(writer, 27, value.actionType);
      ProtoAdapter.STRING.encodeWithTag(writer, 28, value.meterialId);
      if (value.iconFile != null) {
        Mat.ADAPTER.encodeWithTag(writer, 29, value.iconFile);
      }
      ProtoAdapter.BOOL.encodeWithTag(writer, 30, value.forceJsInit);
      if (value.installedAction != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 31, value.installedAction);
      }
      if (value.extraAction != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 32, value.extraAction);
      }
      if (value.installCompletedAction != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 33, value.installCompletedAction);
      }
      ProtoAdapter.BOOL.encodeWithTag(writer, 34, value.gbClickToas);
      if (value.downloadUrl != null) {
        ProtoAdapter.STRING.encodeWithTag(writer, 35, value.downloadUrl);
      }
      if (value.downloadStyle != null) {
        ProtoAdapter.INT32.encodeWithTag(writer, 36, value.downloadStyle);
      }
      // Unknown bytes go last, as they were received, so fields this class does not model survive
      // a decode and re-encode unchanged.
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1. Tags may arrive in any order; a repeated scalar tag
     * overwrites the earlier value (last one wins), while list tags add one element each.
     */
    @Override
    public Ad decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks where this message's bytes end and must be passed back
      // to endMessage once the loop finishes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.typeCode(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.styleCode(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.title(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.subTitle(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.targetUrl(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-7 record adds one Mat to the builder's list, which is why the Builder
          // constructor creates it empty.
          case 7: builder.mats.add(Mat.ADAPTER.decode(reader)); break;
          case 8: builder.btnText(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.dplUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.instantUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.videoUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.videoDuration(ProtoAdapter.INT32.decode(reader)); break;
          case 13: builder.pkg(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.appSize(ProtoAdapter.INT32.decode(reader)); break;
          case 15: builder.tracks.add(Track.ADAPTER.decode(reader)); break;
          case 16: builder.traceId(ProtoAdapter.STRING.decode(reader)); break;
          case 17: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
          case 18: builder.autoPlay(ProtoAdapter.BOOL.decode(reader)); break;
          case 19: builder.logoFile(Mat.ADAPTER.decode(reader)); break;
          case 20: builder.logoText(ProtoAdapter.STRING.decode(reader)); break;
          // A SurfingType number the enum does not know throws EnumConstantNotFoundException. The
          // raw number is then kept as a VARINT unknown field, so it is re-encoded later, and
          // surfingType keeps its previous value.
          case 21: {
            try {
              builder.surfingType(SurfingType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 22: builder.instantId(InstantIds.ADAPTER.decode(reader)); break;
          case 23: builder.tk(Tk.ADAPTER.decode(reader)); break;
          case 24: builder.countdown(ProtoAdapter.INT64.decode(reader)); break;
          case 25: builder.showSkipBn(ProtoAdapter.BOOL.decode(reader)); break;
          case 26: builder.reqInterval(ProtoAdapter.INT32.decode(reader)); break;
          case 27: builder.actionType(ProtoAdapter.INT32.decode(reader)); break;
          case 28: builder.meterialId(ProtoAdapter.STRING.decode(reader)); break;
          case 29: builder.iconFile(Mat.ADAPTER.decode(reader)); break;
          case 30: builder.forceJsInit(ProtoAdapter.BOOL.decode(reader)); break;
          case 31: builder.installedAction(ProtoAdapter.INT32.decode(reader)); break;
          case 32: builder.extraAction(ProtoAdapter.INT32.decode(reader)); break;
          case 33: builder.installCompletedAction(ProtoAdapter.INT32.decode(reader)); break;
          case 34: builder.gbClickToas(ProtoAdapter.BOOL.decode(reader)); break;
          case 35: builder.downloadUrl(ProtoAdapter.STRING.decode(reader)); break;
          case 36: builder.downloadStyle(ProtoAdapter.INT32.decode(reader)); break;
          // For a tag this class does not know, the wire type is peeked and its raw value read so
          // the reader moves past it. The value is kept as an unknown field for later re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build runs the required-field check, so input missing any of the ten required tags makes
      // decode throw instead of returning a partial Ad.
      return builder.build();
    }

    /**
     * Returns a copy in which every nested message field is replaced by its own adapter's redacted
     * form, and unknown fields are dropped. Scalar fields stay as they are, since none of them is
     * marked redacted.
     */
    @Override
    public Ad redact(Ad value) {
      Builder builder = value.newBuilder();
      // Redacts the list elements in place, which works only because newBuilder gave the builder
      // mutable copies of the lists.
      Internal.redactElements(builder.mats, Mat.ADAPTER);
      Internal.redactElements(builder.tracks, Track.ADAPTER);
      if (builder.logoFile != null) builder.logoFile = Mat.ADAPTER.redact(builder.logoFile);
      if (builder.instantId != null) builder.instantId = InstantIds.ADAPTER.redact(builder.instantId);
      if (builder.tk != null) builder.tk = Tk.ADAPTER.redact(builder.tk);
      if (builder.iconFile != null) builder.iconFile = Mat.ADAPTER.redact(builder.iconFile);
      // Unknown bytes cannot be checked for sensitive content, so they are removed. The required
      // fields are carried over from a valid message, so the build below still passes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
