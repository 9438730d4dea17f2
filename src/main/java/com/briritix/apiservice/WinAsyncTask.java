package com.briritix.apiservice;

import android.os.AsyncTask;
import android.util.Log;

// 通用后台任务基类：子类重写 doInBackgroundTask 和 onPostExecuted
public class WinAsyncTask<Params, Progress, ResultVo> extends
		AsyncTask<Params, Progress, ResultVo> {

	/**
	 * Any exception from doInBackgroundTask is logged here, and the result becomes null.
	 */
	@Override
	protected ResultVo doInBackground(Params... params) {
		ResultVo resultVo=null;
		try {
			resultVo = doInBackgroundTask(params);
		} catch (Exception e) {
			Log.e("WinAsyncTask", "doInBackgroundTask failed", e);
		}
		return resultVo;
	}

	/**
	 * 获取后台任务的内容
	 * @param params
	 * @return 任务的结果
	 * @throws Exception
	 */
	protected  ResultVo doInBackgroundTask(Params... params) throws Exception {
		return (ResultVo) new Object();
	}

	/**
	 * 取得结果之后 对UI的操作处理方法 在UI线程中
	 * @param result 后台任务返回的 结果
	 */
	protected void onPostExecuted(ResultVo result) {

	}
	// 做任何情况下 该类的对话框都是要关闭的 所以写在内部
	@Override
	protected void onPostExecute(ResultVo result) {
		// A null result, whether returned or caused by an exception, skips onPostExecuted.
		if (result != null) {
			onPostExecuted(result);
		}
		// 关闭正在忙对话框
		cancelProgressDlg();
	}

	protected void cancelProgressDlg(){

	}
}
