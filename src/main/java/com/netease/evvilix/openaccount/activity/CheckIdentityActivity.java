/*
 * Collects a user's real name and ID-card number for account opening, optionally with front and
 * back ID photos, then either uploads the photos through the presenter or moves on to the
 * bank-card binding screen. init reads the partner id, start mode and reupload flag from the
 * launching intent; setupStepUi then picks the toolbar, progress highlight and photo-view
 * visibility, and fillSavedInfo prefills and locks fields from the shared OpenAccountState. Text
 * edits and photo results re-run isFormComplete to enable the next button, and onClick runs
 * checkRunningTasks before submit or goToBindBankCard. The presenter answers through
 * onUploadSuccess or onUploadFail, and each method first lets the static patch hook take over the
 * call.
 */
package com.netease.evvilix.openaccount.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydator.common.LedeIncementalChange;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.openaccount.helper.OpenAccountActivityStack;
import com.netease.evvilix.openaccount.helper.OpenAccountParamHolder;
import com.netease.evvilix.openaccount.helper.OpenAccountState;
import com.netease.evvilix.openaccount.presenter.ImageUploadPresenter;
import com.netease.evvilix.openaccount.view.IdCardUploadContract;
import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.evvilix.service.param.OpenAccountParam;
import com.netease.evvilix.util.ExtendIniUtil;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.VerifyIdCard;
import com.netease.evvilix.view.MultiFunctionEditText;
import com.netease.evvilix.view.UploadPhotoView;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.silver.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 身份验证
 */
@RequiresPresenter(ImageUploadPresenter.class)
public class CheckIdentityActivity extends EVVILIXBaseActivity<ImageUploadPresenter> implements TextWatcher, View.OnClickListener, IdCardUploadContract.UploadView, UploadPhotoView.ClearListener {
	// 热修复补丁入口
	static LedeIncementalChange $ledeIncementalChange;

	// 姓名
	@BindView(R.id.edt_realname)
	EditText mEditRealName;
	// 身份证
	@BindView(R.id.edt_certnum)
	MultiFunctionEditText mEditCertNo;
	// 下一步
	@BindView(R.id.btn_next)
	Button mButtonNext;
	// 进度条区域
	@BindView(R.id.layout_progress)
	View mLayoutProgress;
	// 进度一
	@BindView(R.id.open_account_process_one)
	TextView mTvProgressOne;
	// 进度一的描述
	@BindView(R.id.open_account_process_one_des)
	TextView mTvProgressOneDes;
	// 上传照片的View
	@BindView(R.id.upload_photo)
	UploadPhotoView mUploadPhotoView;
	// 提示图片
	@BindView(R.id.iv_tips_one)
	ImageView mIvTipsOne;
	// 提示文字
	@BindView(R.id.tv_tips_one)
	TextView mTvTipsOne;

	// 第三方Id
	private String partnerId;
	// 开户模式：0 正常开户，1 补充材料（协同）模式
	private int startMode;
	// 是否重新上传照片
	private boolean isReupload;
	// 上传用的参数
	private final Map<String, Object> uploadParams = new HashMap<>();
	// 开户状态管理
	private OpenAccountState openAccountStore;

	/**
	 * The layout must be set and ButterKnife bound before setListener and init, because both use
	 * the bound views. Pushing onto OpenAccountActivityStack lets confirmQuit's finishAll close
	 * this screen together with the rest of the flow.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When the hook is set and claims this method id, the patched code runs instead and
		// nothing below, not even super.onCreate, runs here; _access$super maps the same id back
		// to super.onCreate so the patch can still reach it.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
			$ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_identity);

		OpenAccountActivityStack.getInstance().push(this);
		ButterKnife.bind(this);
		bindViews();

		setListener();

		init();
	}

	@Override
	protected void onDestroy() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -1504501726);
			return;
		}

		super.onDestroy();
		// hideLoading dismisses the loading dialog, so no dialog outlives the activity.
		hideLoading();
		// Removing this activity balances the push in onCreate, so the stack does not keep a
		// destroyed screen.
		OpenAccountActivityStack.getInstance().remove(this);
	}

	@Override
	protected void bindViews() {
	}

	@Override
	protected void setListener() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 1031036093);
			return;
		}

		// This activity is itself the TextWatcher for both fields, so any edit re-evaluates
		// isFormComplete; the name field also gets a second watcher, added after it, that strips
		// spaces.
		mButtonNext.setOnClickListener(this);
		mEditRealName.addTextChangedListener(this);
		mEditCertNo.addTextChangedListener(this);
		mEditRealName.addTextChangedListener(new SpaceFormatWatcher(mEditRealName));
	}

	@Override
	protected void init() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 267248023);
			return;
		}

		// The shared store must be fetched before setupStepUi and fillSavedInfo, which both read
		// from it.
		openAccountStore = OpenAccountState.getInstance();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// 第三方账户ID，为空时默认 njs
			partnerId = bundle.getString("target_partner_id");
			// A missing or empty partner id falls back to "njs"; for example start(ctx, "", 0,
			// false) ends up on the njs tips path in setupStepUi.
			if (TextUtils.isEmpty(partnerId)) {
				partnerId = "njs";
			}
			startMode = bundle.getInt("aim_for_start", 0);
			isReupload = bundle.getBoolean("is_for_reupload", false);
			//开户日志
			if (startMode != 1) {
				openAccountStore.logOpenAccountEvent(partnerId, "填写信息页");
			} else {
				openAccountStore.logOpenAccountEvent("sge", "填写信息页");
			}
		}

		// setupStepUi has to run before fillSavedInfo, because refreshUploadState reloads photos
		// only when the upload view is visible, and that visibility is set by setupStepUi.
		setupStepUi();
		fillSavedInfo();
	}

	/**
	 * 跳转方法
	 *
	 * @param context         上下文
	 * @param partnerId       第三方Id
	 * @param startMode       开户模式: 正常开户/协同模式
	 * @param isFrameViaEmail 是否重新上传照片
	 */
	public static void start(Context context, String partnerId, int startMode, boolean isFrameViaEmail) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -253854768, new Object[]{context, partnerId, startMode, isFrameViaEmail})) {
			$ledeIncementalChange.accessDispatch(null, -253854768, context, partnerId, startMode, isFrameViaEmail);
			return;
		}
		// The extra keys written here are the same keys init reads back; isFrameViaEmail is read
		// there into isReupload.
		Intent intent = new Intent(context, CheckIdentityActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("target_partner_id", partnerId);
		bundle.putInt("aim_for_start", startMode);
		bundle.putBoolean("is_for_reupload", isFrameViaEmail);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	@TransformedDCSDK
	public void onClick(View v) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
			$ledeIncementalChange.accessDispatch(this, -1912803358, v);
			return;
		}
		// When Monitor.onViewClick returns true the click is consumed unhandled; onViewClickEnd is
		// still called on both paths.
		if(com.netease.lede.bytecode.monitor.Monitor.onViewClick(v)){
			Monitor.onViewClickEnd(null);
			return;
		}
		switch (v.getId()) {
			case R.id.menu_feed_back:
				if (startMode == 1) {
					openAccountStore.startFeedbackPlugin(this, "sge", 1);
				} else {
					openAccountStore.startFeedbackPlugin(this, partnerId, 1);
				}
				break;
			case R.id.btn_next:
				// The event is logged before validation, so it is recorded even when
				// checkRunningTasks then blocks the step.
				openAccountStore.logOpenAccountEvent(partnerId, "下一步");
				if (!checkRunningTasks()) {
					break;
				}
				// Mode 1 always uploads. Mode 0 uploads only for sge or pmec with at least one
				// photo path picked, otherwise it goes straight to the bank-card step; for example
				// pmec with plan "2" hides the photo view, nothing is picked, uploadParams stays
				// empty and goToBindBankCard runs.
				switch (startMode) {
					case 1: //协同模式
						submit();
						break;
					case 0: //正常模式
						// 需要上传照片且已选择照片时先上传
						if (requiresUpload() && !uploadParams.isEmpty()) {
							submit();
						} else {
							goToBindBankCard();
						}
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
		Monitor.onViewClickEnd(null);
	}

	@Override
	public void onClear(UploadPhotoView.PhotoSide photoSide) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1716418618, new Object[]{photoSide})) {
			$ledeIncementalChange.accessDispatch(this, -1716418618, photoSide);
			return;
		}

		// A cleared side reloads the photo view and recomputes the next button through
		// refreshUploadState.
		refreshUploadState();
	}

	/**
	 * 设置ToolBar
	 *
	 * @param isUpload 是否为协同模式
	 */
	private void setupToolbar(boolean isUpload) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1884388434, new Object[]{isUpload})) {
			$ledeIncementalChange.accessDispatch(this, -1884388434, isUpload);
			return;
		}

		// Normal mode titles the toolbar with the partner's display name, mode 1 with the fixed
		// upload title.
		if (!isUpload) {
			initToolbar(openAccountStore.getPartnerDisplayName(partnerId));
		} else {
			initToolbar(getString(R.string.open_account_upload_title));
		}

		getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			@TransformedDCSDK
			public void onClick(View v) {
				if(com.netease.lede.bytecode.monitor.Monitor.onViewClick(v)){
					Monitor.onViewClickEnd(null);
					return;
				}
				// The navigation button asks for confirmation in every mode, while the back key
				// does so only in mode 0.
				confirmQuit();
				Monitor.onViewClickEnd(null);
			}
		});

		getToolbar().inflateMenu(R.menu.menu_feed_back);
		// The feedback menu item reuses this activity as its listener, so the menu_feed_back
		// branch of onClick handles it.
		getToolbar().findViewById(R.id.menu_feed_back).setOnClickListener(this);
	}

	/**
	 * 填充保存的信息
	 * 包含：真实姓名，身份证号，照片等
	 */
	private void fillSavedInfo() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 595209255, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 595209255);
			return;
		}

		// Any saved name or number is shown and its field disabled, so the user cannot change data
		// already stored for the flow.
		if (!TextUtils.isEmpty(openAccountStore.getRealname())) {
			mEditRealName.setText(openAccountStore.getRealname());
			lockRealName();
		}

		if (!TextUtils.isEmpty(openAccountStore.getCertNo())) {
			mEditCertNo.setText(openAccountStore.getCertNo());
			lockCertNo();
		}

		// When this partner's photos were already uploaded and this is not a reupload, both sides
		// are marked ready so isFormComplete can pass with no new photos; uploadParams then stays
		// empty, so the next button in mode 0 goes straight to goToBindBankCard.
		if (!isReupload && openAccountStore.isUploadComplete(partnerId)) {
			mUploadPhotoView.setFrontReady(true);
			mUploadPhotoView.setBackReady(true);
			refreshUploadState();
		}
	}

	// 锁定姓名
	private void lockRealName() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -326716901, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -326716901);
			return;
		}

		mEditRealName.setEnabled(false);
		mEditRealName.setTextColor(ContextCompat.getColor(this, R.color.tv_locked_info));
	}

	/**
	 * 锁定身份证号
	 */
	private void lockCertNo() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 499612823, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 499612823);
			return;
		}

		mEditCertNo.setEnabled(false);
		mEditCertNo.setTextColor(ContextCompat.getColor(this, R.color.tv_locked_info));
	}

	// 根据开户模式和渠道设置UI
	private void setupStepUi() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 274431531, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 274431531);
			return;
		}

		// Mode 0 sets the toolbar and step highlight, then branches on partner; a partner not
		// listed leaves the photo view as laid out. A mode other than 0 or 1 sets up nothing, not
		// even the toolbar.
		switch (startMode) {
			case 0: // 正常开户模式
				highlightProgressOne();
				switch (partnerId) {
					case "pmec": // 按配置决定是否上传照片
						showPmecUpload();
						break;
					case "njs": // 无图片上传，显示提示
						showNjsTips();
						break;
					case "sge":  // 图片上传
						showSgeUpload();
						break;
					case "hht": // 无图片上传
						hideUploadPhoto();
						break;
				}
				break;
			case 1: // 提交模式
				setupCommitMode();
				break;
		}
	}

	// 设置ToolBar并高亮第一步进度
	private void highlightProgressOne() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -684108999, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -684108999);
			return;
		}

		// setupToolbar(false) uses the partner display name as the title.
		setupToolbar(false);

		mTvProgressOne.setTextColor(ContextCompat.getColor(this, R.color.color_std_yellow));
		mTvProgressOneDes.setTextColor(ContextCompat.getColor(this, R.color.color_std_yellow));
	}

	// njs 不需要上传照片，按配置显示提示
	private void showNjsTips() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2133511448, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 2133511448);
			return;
		}

		mUploadPhotoView.setVisibility(View.GONE);
		// The tip shows only when the config value is non-empty and the partner account is not
		// active; otherwise the tip views keep their layout visibility.
		if (!TextUtils.isEmpty(Tools.getConfigParam("NjsOpenAccountTipsStepOne"))
				&& !openAccountStore.isPartnerAccountActive(partnerId)) {
			mIvTipsOne.setVisibility(View.VISIBLE);
			mTvTipsOne.setVisibility(View.VISIBLE);
			mTvTipsOne.setText(Tools.getConfigParam("NjsOpenAccountTipsStepOne"));
		}
	}

	// sge 需要上传照片
	private void showSgeUpload() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -333236494, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -333236494);
			return;
		}

		// sge always shows the photo view, matching requiresUpload and isFormComplete, which both
		// demand photos for sge in normal mode.
		mUploadPhotoView.setVisibility(View.VISIBLE);
		setupPhotoUpload();
	}

	// pmec 根据配置来显示图片上传的页面
	private void showPmecUpload() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -791665252, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -791665252);
			return;
		}

		// Plan "2" hides the photo view; isFormComplete runs the same check to drop the photo
		// requirement, so the two must stay in step.
		if ("2".equals(ExtendIniUtil.getInstance().getPmecOpenAccountPlan())) {
			mUploadPhotoView.setVisibility(View.GONE);
		} else {
			mUploadPhotoView.setVisibility(View.VISIBLE);
			setupPhotoUpload();
		}
	}

	// hht 不需要上传照片
	private void hideUploadPhoto() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1838812693, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 1838812693);
			return;
		}

		mUploadPhotoView.setVisibility(View.GONE);
	}

	// 设置协同模式的UI
	private void setupCommitMode() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 368410818, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 368410818);
			return;
		}

		setupToolbar(true);
		// The button reads commit and the progress area becomes INVISIBLE, keeping its space in
		// the layout.
		mButtonNext.setText(R.string.commit);
		mUploadPhotoView.setVisibility(View.VISIBLE);
		setupPhotoUpload();
		mLayoutProgress.setVisibility(View.INVISIBLE);
	}

	// 设置照片上传的UI：计算高度
	private void setupPhotoUpload() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -174723245, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -174723245);
			return;
		}

		mUploadPhotoView.setClearListener(this);
		// adjustPhotoLayout is deferred to just before the first draw, when the view has been
		// measured. The listener removes itself so it runs once, and returning false drops that
		// frame so the next one draws with the adjusted layout.
		mUploadPhotoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				adjustPhotoLayout();
				mUploadPhotoView.getViewTreeObserver().removeOnPreDrawListener(this);
				// 返回false 取消本次绘制
				return false;
			}
		});
	}

	// 根据测量高度调整照片布局
	private void adjustPhotoLayout() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 786811329, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 786811329);
			return;
		}

		int contentHeight = mUploadPhotoView.getMeasuredHeight();
		// A measured height of 0 skips the adjustment and leaves the layout unchanged.
		if (contentHeight > 0) {
			mUploadPhotoView.setPhotoLayout(contentHeight);
		}
	}

	// sge 和 pmec 需要上传照片
	private boolean requiresUpload() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1825290531, new Object[0])) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, -1825290531);
		}

		// The constants are on the left, so a null partnerId yields false.
		return "sge".equals(partnerId) || "pmec".equals(partnerId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -884160602, new Object[]{keyCode, event})) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, -884160602, keyCode, event);
		}

		// In mode 1 the back key falls through to the default behaviour with no dialog.
		if (keyCode == KeyEvent.KEYCODE_BACK && startMode == 0) {
			confirmQuit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 退出开户前需要弹出提示框
	private void confirmQuit() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -363508383, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -363508383);
			return;
		}

		openAccountStore.logOpenAccountEvent(partnerId, "身份信息退出弹窗");
		// Confirming clears the shared OpenAccountParam and finishes every activity on the
		// open-account stack; the cancel button has no listener and only closes the dialog.
		showAlertDialog(null,
				getString(R.string.open_account_confirm_quit),
				getString(R.string.open_account_confirm_quit_confirm),
				new DialogInterface.OnClickListener() {
					@Override
					@TransformedDCSDK
					public void onClick(DialogInterface dialog, int which) {
						com.netease.lede.bytecode.monitor.Monitor.onDialogClick(dialog,which);
						OpenAccountParamHolder.clearOpenAccountParam();
						OpenAccountActivityStack.getInstance().finishAll();
						Monitor.onDialogClickEnd(null,0);
					}
				},
				getString(R.string.open_account_confirm_quit_cancel), null,
				true, false);
	}

	/**
	 * 上传成功
	 */
	private void showUploadSuccess() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1005514933, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 1005514933);
			return;
		}

		showAlertDialog("", getString(R.string.open_account_upload_success),
				getString(R.string.app_ok),
				new DialogInterface.OnClickListener() {
					@Override
					@TransformedDCSDK
					public void onClick(DialogInterface dialog, int which) {
						com.netease.lede.bytecode.monitor.Monitor.onDialogClick(dialog,which);

						// The target tab depends on the njs partner account's status whatever
						// partnerId is: status 2, 3 or 4 opens the trade tab, any other status or
						// no account opens the home page; for example status 1 opens the home
						// page.
						boolean isTradePage = false;
						NPMExchangeAccount partnerAccount = NPMAccountStatusUtil.getInstance().getPartnerAccountByPartnerId("njs");
						if (partnerAccount != null) {
							switch (partnerAccount.getStatus()) {
								case 2:
								case 3:
								case 4:
									isTradePage = true;
									break;
								case -999:
								case -1:
								case 0:
								case 1:
								default:
									isTradePage = false;
									break;
							}
						}
						if (isTradePage) {
							LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade&partnerId=njs", null);
						} else {
							LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=homePage", null);
						}
						Monitor.onDialogClickEnd(null,0);
					}
				},
				null, null, false, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent result) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1257714799, new Object[]{requestCode, resultCode, result})) {
			$ledeIncementalChange.accessDispatch(this, 1257714799, requestCode, resultCode, result);
			return;
		}

		super.onActivityResult(requestCode, resultCode, result);

		// Only request 288 is handled, and only with RESULT_OK, extras and a non-empty path. Type
		// 0 stores the path under "file" and marks the front ready, type 1 under "file2" and marks
		// the back ready; picking again overwrites the key, and any other type stores nothing but
		// still refreshes.
		switch (requestCode) {
			case 288: // 照片回调
				if (resultCode == Activity.RESULT_OK) {
					final Bundle bundle = result.getExtras();
					if (bundle != null) {
						String path = bundle.getString("file_path_key");
						if (!TextUtils.isEmpty(path)) {
							switch (bundle.getInt("photo_request_type_key")) {
								case 0: // 正面
									uploadParams.put("file", path);
									mUploadPhotoView.setFrontReady(true);
									break;
								case 1: // 反面
									uploadParams.put("file2", path);
									mUploadPhotoView.setBackReady(true);
									break;
							}
							refreshUploadState();
						}
					}
				}
				break;
		}
	}

	// 刷新并更新页面状态
	private void refreshUploadState() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1760041034, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -1760041034);
			return;
		}

		// Photos reload only when the view is visible, so partners with a hidden view skip
		// loadPhotos.
		if (mUploadPhotoView.getVisibility() == View.VISIBLE) {
			mUploadPhotoView.loadPhotos();
		}
		mButtonNext.setEnabled(isFormComplete());
	}

	// 表单是否填写完整
	private boolean isFormComplete() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -894898670, new Object[0])) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, -894898670);
		}

		// The trimmed name and the cert number from getCertNo must both be non-empty; a name of
		// only spaces counts as empty.
		boolean infoFilled = !TextUtils.isEmpty(mEditRealName.getText().toString().trim()) && !TextUtils.isEmpty(getCertNo());
		// Photos are not required for njs, hht, mode 1 or pmec with plan "2". In the remaining
		// case both sides must be ready: sge in mode 0 with name and number filled but only the
		// front ready gives false.
		if ("njs".equals(partnerId) || "hht".equals(partnerId) || (startMode == 1) // 协同模式
				|| ("pmec".equals(partnerId) && "2".equals(ExtendIniUtil.getInstance().getPmecOpenAccountPlan()))) {
			return infoFilled;
		}
		return infoFilled && mUploadPhotoView.getFrontReady() && mUploadPhotoView.getBackReady();
	}

	// 开户之前的校验：身份证，年龄，正反两面照片
	private boolean checkRunningTasks() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1261229140, new Object[0])) {
			return (Boolean) $ledeIncementalChange.accessDispatch(this, -1261229140);
		}

		// Returning false after showing an error stops onClick before anything is submitted.
		if (startMode == 0) {
			// 不为补充材料模式下校验身份证
			if (TextUtils.isEmpty(openAccountStore.getCertNo())) {
				if (!VerifyIdCard.verify(getCertNo())) {
					showErrorDialog(R.string.open_account_cert_invalidate);
					return false;
				}

				switch (partnerId) {
					// pmec 校验年龄
					case "pmec":
						// pmec accepts ages 18 through 59 and hht ages 18 through 65, so age 60
						// fails for pmec with the large_59 message but passes for hht; other
						// partners get only the format check.
						if (VerifyIdCard.getAge(getCertNo()) < 18) {
							showErrorDialog(R.string.open_account_age_low_18);
							return false;
						} else if (VerifyIdCard.getAge(getCertNo()) >= 60) {
							showErrorDialog(R.string.open_account_age_large_59);
							return false;
						}
						break;
					case "hht":
						// hht 校验年龄
						if (VerifyIdCard.getAge(getCertNo()) < 18) {
							showErrorDialog(R.string.open_account_age_low_18);
							return false;
						} else if (VerifyIdCard.getAge(getCertNo()) >= 66) {
							showErrorDialog(R.string.open_account_age_large_65);
							return false;
						}
						break;
				}
			}
		} else if (startMode == 1) {
			// 补充材料模式需要先上传照片
			if (!mUploadPhotoView.getFrontReady() || !mUploadPhotoView.getBackReady()) {
				Monitor.showToast(Toast.makeText(this, getString(R.string.open_account_please_submit_after_upload), Toast.LENGTH_SHORT));
				return false;
			}
		}
		return true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1731819568, new Object[]{s, start, before, count})) {
			$ledeIncementalChange.accessDispatch(this, 1731819568, s, start, before, count);
			return;
		}

		// Runs on every keystroke in either field, keeping the next button's enabled state
		// current.
		mButtonNext.setEnabled(isFormComplete());
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	// 转到绑卡页
	private void goToBindBankCard() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 848795671, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 848795671);
			return;
		}

		Bundle bundle = new Bundle();
		// 第三方账户已激活时无需填充开户参数
		if (openAccountStore.isPartnerAccountActive(partnerId)) {
			bundle.putString("target_partner_id", partnerId);
		} else {
			fillOpenAccountParam();
			bundle.putString("target_partner_id", partnerId);
		}

		startActivity(BindBankCardActivity.class, bundle);
		com.c.a.a.b.a_2.a(getApplicationContext(), "g3.vm", "3602").c();
	}

	// 填充开户参数
	private void fillOpenAccountParam() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -782202436, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -782202436);
			return;
		}

		// Name and number go into the holder's shared param object, which later screens read;
		// confirmQuit clears it.
		OpenAccountParam openAccountParam = OpenAccountParamHolder.getOpenAccountParam(true);
		openAccountParam.realname = mEditRealName.getText().toString().trim();
		// 优先使用加密的身份证号
		if (!TextUtils.isEmpty(openAccountStore.getCertNoEncry())) {
			openAccountParam.certNoEncry = openAccountStore.getCertNoEncry();
		} else {
			openAccountParam.certNo = getCertNo();
		}
	}

	// 获取身份证号码
	private String getCertNo() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1619934826, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1619934826);
		}

		// Validation, age checks and the shared parameters all use this value from
		// getTextWithoutSpace rather than the raw field text.
		return mEditCertNo.getTextWithoutSpace();
	}

	// 提交
	private void submit() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -235058335, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, -235058335);
			return;
		}

		// uploadParams holds the "file" and/or "file2" paths from onActivityResult; the presenter
		// answers through onUploadSuccess or onUploadFail, and the retry button in onUploadFail
		// calls this again with the same map.
		getPresenter().upload(isReupload, partnerId, uploadParams);
	}

	@Override
	public void showLoading(String title) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1929987888, new Object[]{title})) {
			$ledeIncementalChange.accessDispatch(this, -1929987888, title);
			return;
		}

		// The third argument is false for every loading dialog this screen shows.
		showLoadingDialog(this, title, false);
	}

	@Override
	public void hideLoading() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 146883289, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 146883289);
			return;
		}

		dismissLoadingDialog();
	}

	@Override
	public void onUploadSuccess() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2008144783, new Object[0])) {
			$ledeIncementalChange.accessDispatch(this, 2008144783);
			return;
		}

		// Mode 0 continues to the bank-card step after the upload; mode 1 ends with the success
		// dialog.
		if (startMode == 0) {
			goToBindBankCard();
		} else {
			showUploadSuccess();
		}
	}

	@Override
	public void onUploadFail(final String errorMsg) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1585366006, new Object[]{errorMsg})) {
			$ledeIncementalChange.accessDispatch(this, -1585366006, errorMsg);
			return;
		}

		// The positive button has no listener and only closes the dialog; the reupload button
		// re-runs submit with the same parameters.
		showAlertDialog("", errorMsg, getString(R.string.ok), null,
				getString(R.string.open_account_dialog_reupload),
				new DialogInterface.OnClickListener() {
					@Override
					@TransformedDCSDK
					public void onClick(DialogInterface dialog, int which) {
						com.netease.lede.bytecode.monitor.Monitor.onDialogClick(dialog,which);
						submit();
						Monitor.onDialogClickEnd(null,0);
					}
				},
				true, false);
	}

	// 补丁调用父类方法的入口
	@Override
	public Object _access$super(Object obj, int methodId, Object[] args) {
		// Each case id equals the id checked by the hook in the matching method, so a patch can
		// call through to the superclass; numbers arrive boxed and are unboxed with intValue, and
		// an unknown id returns null.
		switch (methodId) {
			case -641568046:
				super.onCreate((Bundle) args[0]);
				return null;
			case -1504501726:
				super.onDestroy();
				return null;
			case -884160602:
				return super.onKeyDown(((Number) args[0]).intValue(), (KeyEvent) args[1]);
			case 1257714799:
				super.onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
				return null;
			default:
				return null;
		}
	}

	// 输入后去掉其中的空格
	private static class SpaceFormatWatcher implements TextWatcher {
		// 热修复补丁入口
		static LedeIncementalChange $ledeIncementalChange;

		// 监听变化的 EditText
		private EditText editText;
		/**
		 * Holds a copy of the field's text after each change: cleared in beforeTextChanged,
		 * refilled in onTextChanged, then stripped in afterTextChanged.
		 */
		private final StringBuffer buffer = new StringBuffer();
		/*
		 * 接口TextWatcher 有3个方法 ，分别是beforeTextChanged onTextChanged afterTextChanged
		 */
		int lengthBefore = 0;
		/**
		 * Compared with lengthBefore to tell whether the edit changed the text's length.
		 */
		int lengthAfter = 0;
		// 是否需要改变
		boolean changed = false;

		private char[] chars;

		/**
		 * Takes the EditText it is attached to, because afterTextChanged rewrites that same
		 * field's text.
		 */
		public SpaceFormatWatcher(EditText editText) {
			this.editText = editText;
		}

		/*
		 * s 输入框中变化之前的内容
		 */
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 181117392, new Object[]{s, start, count, after})) {
				$ledeIncementalChange.accessDispatch(this, 181117392, s, start, count, after);
				return;
			}

			// 记录下变化前的字符串长度
			lengthBefore = s.length();
			/* 清空buffer中上一次的内容 */
			if (buffer.length() > 0) {
				buffer.delete(0, buffer.length());
			}
		}

		/*
		 * s 输入后的内容
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1731819568, new Object[]{s, start, before, count})) {
				$ledeIncementalChange.accessDispatch(this, 1731819568, s, start, before, count);
				return;
			}

			// The whole new text is appended, not just the inserted part, since the buffer was
			// emptied just before.
			lengthAfter = s.length();
			/* 将edittext中新输入的内容复制到全局变量buffer中 */
			buffer.append(s.toString());

			/*
			 * 长度有变化且不是本监听器自己改写的文本时，标记需要处理
			 */
			if (lengthAfter != lengthBefore && changed == false) {
				changed = true;
			} else {
				changed = false;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2013117225, new Object[]{s})) {
				$ledeIncementalChange.accessDispatch(this, 2013117225, s);
				return;
			}

			if (changed) {
				// The cursor is read before setText, which would otherwise move the selection.
				int index = editText.getSelectionEnd();
				/*
				 * 删除掉全局变量buffer中的空格，然后全部显示，并把光标置于正确位置
				 */
				int i = 0;
				// i advances only past non-spaces, so runs of spaces all go: "a  b" becomes "ab".
				while (i < buffer.length()) {
					if (buffer.charAt(i) == ' ') {
						buffer.deleteCharAt(i);
					} else {
						i++;
					}
				}
				/* 保存buffer到新的字符数组chars中 */
				chars = new char[buffer.length()];
				buffer.getChars(0, buffer.length(), chars, 0);
				/* 重新组织chars中的字符串成为新的字符串 */
				String str = buffer.toString();

				// 光标位置限制在新文本范围内
				if (index > str.length()) {
					index = str.length();
				} else if (index < 0) {
					index = 0;
				}

				// setText also fires the activity's own watcher on this field, which recomputes
				// the next button for the stripped text.
				editText.setText(str);
				Editable etable = editText.getText();
				Selection.setSelection(etable, index);
				changed = false;
			}
		}
	}
}
