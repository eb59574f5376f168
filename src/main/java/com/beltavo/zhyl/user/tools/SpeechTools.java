/*
 * Drives a speech recognizer dialog that writes recognized speech into an EditText. The
 * constructor creates the recognizer and dialog and applies setParam. startSpeech clears earlier
 * segments, binds the target field and shows the dialog, whose results go to printResult.
 * printResult maps Chinese digits to Arabic ones, stores each segment by its sn, joins them in
 * arrival order and writes them in append, digits-only or replace mode. onDestroy releases the
 * recognizer.
 */
package com.beltavo.zhyl.user.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.EditText;

import com.beltavo.zhyl.user.utils.speechUtils.JsonParser;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechTools {

    private static String TAG = SpeechTools.class.getSimpleName();

    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;

    private Context context;
    /**
     * Keyed by each result's sn; LinkedHashMap keeps arrival order for joining, and a repeated sn
     * replaces its earlier segment.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private String mEngineType = SpeechConstant.TYPE_CLOUD;

    /**
     * When true, only the final result is appended to the field's trimmed existing text; this is
     * checked before isNoEdit.
     */
    private boolean isStrAppend = false;
    /**
     * When true and isStrAppend is false, only the first run of digits in the joined text is
     * written.
     */
    private boolean isNoEdit = false;

    private EditText mResultText;
    private EditText showContacts;

    /**
     * mInitListener is already set here, because field initializers run before the constructor
     * body even when they are declared below it.
     */
    public SpeechTools(Context context){
        this.context = context;
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mIatDialog = new RecognizerDialog(context, mInitListener);
        setParam();
    }

    public void setStrAppend(boolean strAppend) {
        isStrAppend = strAppend;
    }

    public void setNoEdit(boolean noEdit) {
        isNoEdit = noEdit;
    }

    /**
     * Clearing mIatResults drops segments from the previous session so they don't prefix the new
     * text.
     */
    public void startSpeech(EditText mResultText) {
        mIatResults.clear();
        this.mResultText = mResultText;
        mIatDialog.setListener(mRecognizerDialogListener);
        mIatDialog.show();
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理//单位：ms
        mIat.setParameter(SpeechConstant.VAD_BOS, "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音//单位：ms
        mIat.setParameter(SpeechConstant.VAD_EOS, "1000");
        // 设置标点符号：不返回标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    /**
     * 语音识别器转换监听回调
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onError(SpeechError error) {
            ToastTool.showToast(context, "语音识别错误：" + error.toString());
        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            Log.d(TAG, results.getResultString());
            printResult(results, isLast);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.d(TAG, "返回音频数据：" + data.length);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        // Receives both partial and final results; isLast marks the final one, which matters only
        // in append mode.
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results, isLast);
        }

        @Override
        public void onError(SpeechError speechError) {

        }
    };

    /**
     * 初始化监听。
     */
    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            MyLog.d(TAG, "语音识别初始化错误:" + code);
            // Only a non-success init code shows a toast; the log line above runs for every code.
            if (code != ErrorCode.SUCCESS) {
                ToastTool.showToast(context, "语音识别错误");
            }
        }
    };

    private void printResult(RecognizerResult results, boolean isLast) {
        // Parses the raw JSON result into plain text before the digit mapping.
        String text = JsonParser.parseIatResult(results.getResultString());

        MyLog.i(TAG, "识别text：" + text);
        // Maps each Chinese digit character to its Arabic digit, e.g. 一三八 becomes 138; other
        // characters stay unchanged.
        if (text.contains("零")) {
            text = text.replace("零", "0");
        }
        if (text.contains("一")) {
            text = text.replace("一", "1");
        }
        if (text.contains("二")) {
            text = text.replace("二", "2");
        }
        if (text.contains("三")) {
            text = text.replace("三", "3");
        }
        if (text.contains("四")) {
            text = text.replace("四", "4");
        }
        if (text.contains("五")) {
            text = text.replace("五", "5");
        }
        if (text.contains("六")) {
            text = text.replace("六", "6");
        }
        if (text.contains("七")) {
            text = text.replace("七", "7");
        }
        if (text.contains("八")) {
            text = text.replace("八", "8");
        }
        if (text.contains("九")) {
            text = text.replace("九", "9");
        }

        String sn = null;
        // 读取json结果中的sn字段
        try {
            // Reparses the raw result to read sn; on a JSON error sn stays null and the segment is
            // stored under the null key, which LinkedHashMap accepts.
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
            MyLog.i(TAG, "识别sn：" + sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Joins every stored segment, not just this one, so each callback rewrites the full text
        // so far.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        if (isStrAppend) {
            // Non-final results are skipped, so text is appended only when the final result
            // arrives.
            if (isLast) {
                String oldStr = mResultText.getText().toString().trim();
                mResultText.setText(oldStr + resultBuffer.toString());
            }
        } else if (isNoEdit) {
            String result = resultBuffer.toString();
            // Takes the first run of digits, e.g. 电话138号 yields 138.
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(result);
            // If no digits are found, group() throws IllegalStateException, the catch swallows it
            // and the field keeps its earlier text.
            m.find();
            try {
                mResultText.setText(m.group());
            } catch (Exception e) {
            }
        } else {
            // Default mode replaces the whole field with the joined text.
            mResultText.setText(resultBuffer.toString());
        }
        // Moves the cursor to the end of whatever text the field now holds.
        mResultText.setSelection(mResultText.length());
    }

    /**
     * Call from the host's teardown; it frees the recognizer and dismisses the dialog.
     */
    public void onDestroy() {
        // cancel stops any running session before destroy frees the recognizer.
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
        // The dialog is dismissed even when mIat is null, since the constructor always creates it.
        mIatDialog.dismiss();
    }
}
