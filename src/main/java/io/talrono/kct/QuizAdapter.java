/*
 * Binds a list of quiz questions to rows that have a question text and up to four radio choices,
 * and keeps each question's chosen button in the question itself. The list is the same object
 * QuizFragment fills, so after the fragment changes it and calls notifyDataSetChanged the rows
 * show the new questions; getQuestions hands that same list back for submission. Recycled rows are
 * reset from each question's stored selection, not from the row's previous state.
 */
package io.talrono.kct;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import io.talrono.kct.data.Question;

import java.util.List;

public class QuizAdapter extends RecyclerView.Adapter {

    private List<Question> questions;
    final QuizFragment quizFragment;


    /**
     * Stores the given list by reference without copying it, which is what lets the fragment's
     * later clear and add calls show up here.
     */
    public QuizAdapter(QuizFragment quizFragment, List questions) {
        super();
        this.quizFragment = quizFragment;
        this.questions = questions;
    }

    public QuizViewHolder createHolder(ViewGroup viewGroup, int type) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        View view = layoutInflater.inflate(R.layout.quiz_lv_single, viewGroup, false);
        return new QuizViewHolder(this, view);
    }

    public List<Question> getQuestions() {
        return questions;
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    public void bindViewHolder(final QuizViewHolder holder, int pos) {

        final Question question = questions.get(pos);

        holder.questionText.setText(question.getContent());

        // For one to four answers, the first n buttons get the answer texts in order and the rest
        // are hidden; for example, three answers fill choice1 to choice3 and hide choice4.
        int size = question.getAnswers().size();
        switch (size) {
            case 1:
                holder.option1Button.setVisibility(View.VISIBLE);
                holder.option1Button.setText(question.getAnswers().get(0).getContent());

                holder.option2Button.setVisibility(View.GONE);
                holder.option3Button.setVisibility(View.GONE);
                holder.option4Button.setVisibility(View.GONE);
                break;
            case 2:
                holder.option1Button.setVisibility(View.VISIBLE);
                holder.option1Button.setText(question.getAnswers().get(0).getContent());


                holder.option2Button.setVisibility(View.VISIBLE);
                holder.option2Button.setText(question.getAnswers().get(1).getContent());

                holder.option3Button.setVisibility(View.GONE);
                holder.option4Button.setVisibility(View.GONE);

                break;
            case 3:
                holder.option1Button.setVisibility(View.VISIBLE);
                holder.option1Button.setText(question.getAnswers().get(0).getContent());


                holder.option2Button.setVisibility(View.VISIBLE);
                holder.option2Button.setText(question.getAnswers().get(1).getContent());

                holder.option3Button.setVisibility(View.VISIBLE);
                holder.option3Button.setText(question.getAnswers().get(2).getContent());

                holder.option4Button.setVisibility(View.GONE);

                break;
            case 4:
                holder.option1Button.setVisibility(View.VISIBLE);
                holder.option1Button.setText(question.getAnswers().get(0).getContent());


                holder.option2Button.setVisibility(View.VISIBLE);
                holder.option2Button.setText(question.getAnswers().get(1).getContent());

                holder.option3Button.setVisibility(View.VISIBLE);
                holder.option3Button.setText(question.getAnswers().get(2).getContent());

                holder.option4Button.setVisibility(View.VISIBLE);
                holder.option4Button.setText(question.getAnswers().get(3).getContent());


                break;

        }

        // The listener is replaced before the check is restored below; otherwise restoring the
        // check on a reused row would fire the previous question's listener and overwrite that
        // question's choice.
        holder.choicesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the checked button's view id (choice1 to choice4), not an answer index;
                // QuizFragment maps it back to an answer when submitting. A cleared group reports
                // -1.
                question.selected = checkedId;
            }
        });

        // -1 means no choice, so the row shows an empty group instead of a check left over from
        // the previous question.
        if (question.selected != -1) {
            holder.choicesGroup.check(question.selected);
        } else {
            holder.choicesGroup.clearCheck();
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((QuizViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
