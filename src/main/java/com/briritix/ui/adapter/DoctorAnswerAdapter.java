package com.briritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.jkqapp.R;

import java.io.Serializable;
import java.util.List;

/**
 * 医生答复列表：每行显示提问内容、医生的答复和时间。
 */
public class DoctorAnswerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context context;
    private List<AnswerVo> data;

    public DoctorAnswerAdapter(Context context, List<AnswerVo> data) {
        this.context = context;
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.doctor_answer_item, null);
            viewHolder = new AnswerHolder();
            viewHolder.question = (TextView) convertView.findViewById(R.id.answer_item_question);
            viewHolder.answer = (TextView) convertView.findViewById(R.id.answer_item_answer);
            viewHolder.date = (TextView) convertView.findViewById(R.id.answer_item_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AnswerHolder) convertView.getTag();
        }
        AnswerVo entity = data.get(position);
        viewHolder.question.setText(entity.getQuestion());
        viewHolder.answer.setText(entity.getAnswer());
        viewHolder.date.setText(entity.getDate());
        return convertView;
    }

    static class AnswerHolder {
        public TextView question;
        public TextView answer;
        public TextView date;
    }

    /**
     * 一条医生答复（getDoctorAnswers 接口返回的元素）。
     */
    public static class AnswerVo implements Serializable {
        private String question;
        private String answer;
        private String date;

        public AnswerVo() {
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
