/*
 * Shows the result of a finished exam paper and, in the lottery flow, offers a prize draw.
 * initViews reads the launch extras (From, canDraw, ExamList, PaperBean, POSITION) into fields and
 * fills the score views. When From is 2 it also opens a dialog whose background and buttons depend
 * on canDraw and on whether a later paper exists. draw builds a request from the first ExamBean
 * and shared preferences; DrawAwardTask copies the server's answer into that same bean and then
 * calls showDrawDialog, which shows a win or no-win dialog. The review and back buttons pass the
 * same lists and position on to the next activity and finish this one.
 */
package com.syvodex.android.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvodex.android.bean.ExamBean;
import com.syvodex.android.bean.PaperBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseActivity;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 答题结果页
 */
public class ExamResultActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The annotation names onClick as this button's click handler, which routes it to the review
	 * case there.
	 */
	@AnnotationView(click="onClick",id=R.id.btn_exam_result_review)
	private Button review;
	
	@AnnotationView(id=R.id.tv_exam_result_count)
	private TextView count;
	
	@AnnotationView(id=R.id.tv_exam_result_correct_count)
	private TextView correctCount;
	
	@AnnotationView(id=R.id.tv_exam_result_total_score)
	private TextView totalScore;
	
	@AnnotationView(id=R.id.tv_exam_result_score)
	private TextView score;
	
	/**
	 * Index into mPaperList of the paper just taken, read from the POSITION extra; every "is there
	 * a next paper" test compares it with mPaperList.size() - 1.
	 */
	int pos = 0;
	private com.google.gson.Gson gson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContent(R.layout.activity_examresult);
	}
	private int from = 0;//0没做过1是试券答题2是抽奖答题结果
	private int canDraw = 0;//0无抽奖机会 1抽奖成功 2抽奖失败
	/**
	 * Only element 0 is ever read, so the ExamList extra must hold at least one bean wherever
	 * mList.get(0) runs.
	 */
	private ArrayList<ExamBean> mList = new ArrayList<ExamBean>();
	ArrayList<PaperBean> mPaperList = new ArrayList<PaperBean>();//试卷列表
	private void initDialog(){
		// Throws if mList is empty; the first bean carries the score, pass mark and draw state of
		// the current paper.
		ExamBean examBean = mList.get(0);
		final AlertDialog dialog = new AlertDialog.Builder(ExamResultActivity.this).create();
		// The dialog is shown before its window content is replaced, so the custom layout fills
		// the window that the shown dialog created.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_draw_result);
		RelativeLayout bg = (RelativeLayout)window.findViewById(R.id.dilog_draw_result_bg);
		ImageView ok = (ImageView)window.findViewById(R.id.iv_exam_result_ok);
		ImageView off = (ImageView)window.findViewById(R.id.iv_exam_result_off);
		//2种情况显示彩蛋 试卷做完 且有抽奖机会 + 抽奖活动 且答案正确
		if(canDraw == 1 && from == 2){
			bg.setBackgroundResource(R.drawable.exam_result_ok_bg);
			ok.setVisibility(View.VISIBLE);
		}else if(from == 1 && examBean.getScores() >= examBean.getPassScores() && !"1".equals(examBean.getIsreceive()) && TextUtils.isEmpty(examBean.getsDrawResult())){
			//试券 且达到及格分数 且没领过奖 且没抽过奖
			bg.setBackgroundResource(R.drawable.exam_result_ok_bg);
			ok.setVisibility(View.VISIBLE);
		}else if(from == 2 && canDraw == 2 && pos < mPaperList.size() - 1){
			//显示继续闯关 抽奖活动且有下一关
			bg.setBackgroundResource(R.drawable.exam_result_off_bg);
			// With 3 papers, pos 0 or 1 takes this branch and shows the continue button; pos 2
			// falls to the next branch, which sets only the failure background.
			off.setVisibility(View.VISIBLE);
		}else if(from == 2 && canDraw == 2 && pos == mPaperList.size() - 1){
			//最后一关
			bg.setBackgroundResource(R.drawable.exam_result_off_bg);
		}else{
			// No case matched, so the dialog that is already showing is closed at once.
			dialog.cancel();
		}
		// Both listeners get this activity and the dialog, and they are attached even when their
		// image stays hidden.
		ok.setOnClickListener(new ExamResultDrawClickListener(this, dialog));
		
		off.setOnClickListener(new ExamResultNextPaperClickListener(this, dialog));
		
	}
	
	/**
	 * 抽奖
	 */
	final void draw(){
		ExamBean examBean = mList.get(0);
		String drawUrl = "http://activity.firenews.example/rmxf_activity//exam/insertUserPassAwardInfoToInterface.action";
		StringBuilder url = new StringBuilder(drawUrl);
		// Query parameters are the paper code, score and timing from the first bean, the
		// subjectCode stored in shared preferences by ExamsActivity.initData, and the user code
		// stored under edu_user_code.
		url.append("?paperCode=").append(examBean.getPaperCode()).append("&scores=").append(examBean.getScores())
		.append("&subjectCode=").append(mBaseSpUtils.getString("subjectCode")).append("&timingTime=").append(examBean.getTimingTime())
		.append("&userCode=").append(mBaseSpUtils.getString("edu_user_code"));
		
		System.out.println("抽奖URL为： " + drawUrl);

		// The GET runs on a background thread, and its answer comes back to
		// DrawAwardTask.onPostExecute on the UI thread.
		new DrawAwardTask().execute(url.toString());
	}
	
	private void showDrawDialog(ExamBean examBean){
		// A drawResult of "1" means a prize was won; any other value, including null, takes the
		// no-prize branch.
		if("1".equals(examBean.getDrawResult())){
			//中奖
			final AlertDialog dialog = new AlertDialog.Builder(ExamResultActivity.this).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog_exam_result);
			ImageView ok = (ImageView)window.findViewById(R.id.iv_draw_result_ok);
			TextView content = (TextView)window.findViewById(R.id.tv_draw_content);
			TextView awardNum = (TextView)window.findViewById(R.id.tv_draw_award_num);
			TextView cashWay = (TextView)window.findViewById(R.id.tv_draw_result_cashWay);
			content.setText("获得:" + examBean.getAwardContent());
			awardNum.setText(examBean.getAwardNum());
			cashWay.setText(examBean.getExpiryWay());
			// The confirm button is shown only when another paper follows, so on the last paper
			// this code gives the prize dialog no button.
			if(pos < mPaperList.size() - 1){
				//还有下一场考试才能继续考试 显示确定按钮
				ok.setVisibility(View.VISIBLE);
				
				ok.setOnClickListener(new ExamResultAwardNextPaperClickListener(this, dialog));
			}

		}else{
			final AlertDialog dialog = new AlertDialog.Builder(ExamResultActivity.this).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dialog_exam_result_off);
			ImageView ok = (ImageView)window.findViewById(R.id.iv_draw_result_ok);
			TextView content = (TextView)window.findViewById(R.id.tv_draw_content);
			// Example with 3 papers: pos 1 gets the encouragement text and a listener, while pos 2
			// gets the all-done text and a hidden button.
			if(pos < mPaperList.size() - 1){
				//还有下一场考试
				content.setText("不要灰心，再接再励，下一关还有机会哦");
				ok.setOnClickListener(new ExamResultNoAwardNextPaperClickListener(this, dialog));
			}else{
				content.setText("本次闯关全部完成！期待你下次活动的参加！");
				ok.setVisibility(View.GONE);
			}
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the per-topic review with the same extras and finishes this screen so that Back
		// does not return here.
		case R.id.btn_exam_result_review:
			Intent intent = new Intent(ExamResultActivity.this,TotalTopicsActivity.class);
			intent.putExtra("ExamList", mList);
			intent.putExtra("PaperBean", mPaperList);
			intent.putExtra("POSITION", pos);
			startActivity(intent);
			this.finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			break;
		case R.id.btn_basehead_head_left:
			// FROMRESULT makes ExamsActivity.initData reuse the PaperBean list passed here instead
			// of fetching the list again.
			Intent intentBack = new Intent(ExamResultActivity.this,ExamsActivity.class);
			intentBack.putExtra("ExamList", mList);
			intentBack.putExtra("PaperBean", mPaperList);
			intentBack.putExtra("POSITION", pos);
			intentBack.putExtra("FROMRESULT", true);
			startActivity(intentBack);
			this.finish();
			overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
			break;
		default:
			break;
		}
	
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void initViews() {
		setupHeadbar(R.drawable.btn_head_left,"答题结果",0);
		setupHeadColor(R.color.head_bar_green,R.color.white);
		
        gson = new com.google.gson.Gson();
        // From and canDraw default to 0 when absent, as happens when ExamsActivity opens this
        // screen for an already scored paper.
        from = getIntent().getIntExtra("From", 0);
        canDraw = getIntent().getIntExtra("canDraw", 0);
		Intent intent = getIntent();
		mList = (ArrayList<ExamBean>) intent.getSerializableExtra("ExamList");
		mPaperList = (ArrayList<PaperBean>)intent.getSerializableExtra("PaperBean");//试卷列表
		pos = intent.getIntExtra("POSITION", 0);//记录当前所做试卷的下标
		// The dialog is opened before the score views are filled; from is 2 only in the lottery
		// flow.
		if(from == 2){//抽奖活动中做完试卷时显示彩蛋
			initDialog();
		}
		if(from == 2){
			ExamBean examBean = mList.get(0);
			count.setText("总共："+ examBean.getPaperTopics().size());
			// The correct count is not derived from the beans but passed in as a separate extra,
			// which defaults to 0.
			correctCount.setText("答对："+ intent.getIntExtra("correct_topic_count_from_paper", 0));
			totalScore.setText("满分："+ examBean.getPaperScore());
			score.setText("得分："+ examBean.getScores());
		}else{
			count.setVisibility(View.GONE);
			correctCount.setVisibility(View.GONE);
			totalScore.setVisibility(View.GONE);
			// This path reads only mPaperList, so it works when no ExamList extra was sent; pos
			// must be a valid index into that list.
			score.setText("得分："+ mPaperList.get(pos).getSCORE());
		}
	}

	@Override
	public void initData() {
		
	}
	
	/**
	 * Sends the draw request and applies the reply to the first ExamBean in mList.
	 */
	class DrawAwardTask extends AsyncTask<String, String, String>{

		@Override
		protected String doInBackground(String... params) {
			return new HttpHelper().httpGet(params[0]);
		}
		@Override
		protected void onPostExecute(String result) {
			System.out.println("抽奖返回结果：" + result);
			ExamBean bean = mList.get(0);
			if(!TextUtils.isEmpty(result)){
				JSONObject jObject = JsonUtils.parseObject(result);
				// Only result == 1 counts as success; an empty body or any other code shows the
				// same server-busy toast.
				if(1 == JsonUtils.optInt(jObject, "result")){
					bean.setDrawResult(JsonUtils.optString(jObject, "drawResult"));
					bean.setAwardContent(JsonUtils.optString(jObject,"awardContent" ));
					bean.setAwardNum(JsonUtils.optString(jObject, "awardNum"));
					bean.setDrawTime(JsonUtils.optString(jObject, "drawTime"));
					// These fields are written into the bean held in mList, so later reads of
					// mList.get(0) see the draw outcome, including isreceive.
					bean.setIsreceive(JsonUtils.optString(jObject, "isreceive"));
					bean.setExpiryWay(JsonUtils.optString(jObject, "expiryWay"));
					showDrawDialog(bean);
				}else{
					//服务器忙
					Toast.makeText(ExamResultActivity.this, "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
				}
			}else{
				//服务器忙
				Toast.makeText(ExamResultActivity.this, "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
			}
			
			super.onPostExecute(result);
		}
		
		
	}

}
