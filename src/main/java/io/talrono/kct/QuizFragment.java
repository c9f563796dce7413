/*
 * Runs a quiz screen. On view creation it posts the session email to fetch questions and places
 * them in a list shared with QuizAdapter; on submit it posts the email with one chosen answer id
 * per question. A progress view shows while each request is in flight, and a status view with a
 * message is made visible for error and completion results. Choices are read from each Question's
 * selected field, which the adapter fills with the checked radio button's id.
 */
package io.talrono.kct;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.talrono.kct.data.Question;
import io.talrono.kct.network.ServiceGenerator;
import io.talrono.kct.network.ServiceGenerator.KCTClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuizFragment extends Fragment {
    View progressView;
    TextView statusMessageView;
    View statusView;

    /**
     * progressView is null until onCreateView has run, so these two methods do nothing before
     * then.
     */
    public void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null message is ignored; once shown, the status view is never hidden by this class.
     */
    public void showStatus(String message) {

        if (message != null) {
            statusView.setVisibility(View.VISIBLE);
            statusMessageView.setText(message);
        }
    }

    public void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    QuizAdapter adapter;


    /**
     * Created once with the fragment and shared with the adapter, so it outlives the view and is
     * refilled in place on each fetch.
     */
    List<Question> questions = new ArrayList<>();

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz, container, false);


        progressView = view.findViewById(R.id.progress);
        statusView = view.findViewById(R.id.status);

        statusMessageView = (TextView) view.findViewById(R.id.status_message);

        Button button = (Button) view.findViewById(R.id.submit_answer);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list through the adapter, which is the same list held in questions.
                List<Question> questions = adapter.getQuestions();

                // Submission stops at the first unanswered question, before any request is built.
                // With no questions loaded, both loops do nothing and an empty answers array is
                // sent.
                for (Question question : questions) {
                    if (question.selected == -1) {
                        Toast.makeText(getContext(), "Please select all the answers", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                JsonArray answers = new JsonArray();

                for (Question question : questions) {
                    JsonObject answerObject = new JsonObject();

                    int selectedAnswerId;

                    // Maps the checked button id back to a position: choice1 to 0, choice2 to 1,
                    // choice3 to 2, and any other id to 3, which is the choice4 button. For
                    // example, choice2 on a question whose second answer has id 12 gives answer
                    // 12.
                    switch (question.selected) {
                        case R.id.choice1:
                            selectedAnswerId = question.getAnswers().get(0).getId();
                            break;
                        case R.id.choice2:
                            selectedAnswerId = question.getAnswers().get(1).getId();

                            break;
                        case R.id.choice3:
                            selectedAnswerId = question.getAnswers().get(2).getId();

                            break;
                        default:
                            selectedAnswerId = question.getAnswers().get(3).getId();

                            break;
                    }

                    // Both ids are sent as strings; with question id 7 and answer 12 the object is
                    // {"question":"7","answer":"12"}.
                    answerObject.addProperty("question", "" + question.getId());
                    answerObject.addProperty("answer", "" + selectedAnswerId);


                    answers.add(answerObject);

                }

                // The request body is an object holding the session email and the answers array.
                JsonObject data = new JsonObject();

                KCTApplication app = (KCTApplication) getActivity().getApplication();

                String email = app.session.email;

                data.addProperty("email", email);
                data.add("answers", answers);

                KCTClient client = ServiceGenerator.createService(KCTClient.class);

                QuizFragment.this.showProgress();

                Call<JsonObject> call = client.submitQuestions(data);
                call.enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        QuizFragment.this.hideProgress();
                        // Any non-2xx reply counts as an error, and the body is not read.
                        if(response.isSuccessful()){
                            QuizFragment.this.showStatus("Thank you for submitting the quiz!!!");
                        }else{
                            QuizFragment.this.showStatus("Some Error Occured!!");
                        }

                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        QuizFragment.this.hideProgress();
                        QuizFragment.this.showStatus("No Internet Connectivity!!!");
                    }
                });


            }
        });


        // The adapter gets the questions list here, before it is filled, and shows its contents
        // once the fetch notifies it.
        RecyclerView lv = (RecyclerView) view.findViewById(R.id.recycler_view);
        lv.setNestedScrollingEnabled(false);
        adapter = new QuizAdapter(this, questions);
        lv.setLayoutManager(new LinearLayoutManager(getContext()));
        lv.setItemAnimator(new DefaultItemAnimator());

        lv.setAdapter(adapter);

        KCTApplication app = (KCTApplication) getActivity().getApplication();
        String email = app.session.email;
        KCTClient client = ServiceGenerator.createService(KCTClient.class);


        JsonObject json = new JsonObject();
        json.addProperty("email", email);

        // Each view creation fetches again and replaces the questions in the list.
        showProgress();

        Call<List<Question>> call = client.getQuestions(json);

        call.enqueue(new Callback<List<Question>>() {
            @Override
            public void onResponse(Call<List<Question>> call, Response<List<Question>> response) {
                QuizFragment.this.hideProgress();
                // An unsuccessful reply is shown as no quiz being available, and the list keeps
                // whatever it held.
                if(response.isSuccessful()){
                    // Fetched questions replace earlier ones, so a recreated view lists each once.
                    QuizFragment.this.questions.clear();
                    for (Question question : response.body()) {
                        QuizFragment.this.questions.add(question);
                    }
                    // notifyDataSetChanged is needed because the list was changed in place behind
                    // the adapter.
                    adapter.notifyDataSetChanged();
                }else{
                    QuizFragment.this.showStatus("No Quiz Check after Sometime!!!!");
                }

            }

            @Override
            public void onFailure(Call<List<Question>> call, Throwable t) {
                QuizFragment.this.hideProgress();
                QuizFragment.this.showStatus("No Internet Connectivity!!!");
            }
        });

        HomeActivity parent = (HomeActivity) getActivity();
        parent.setScreenTitle("Quiz");

        setHasOptionsMenu(true);
        return view;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // map_button is passed on to the host activity and reported as handled; any other item
            // goes to the default handling.
            case R.id.map_button:
                this.getActivity().onOptionsItemSelected(item);

                return true;
        }


        return super.onOptionsItemSelected(item);
    }

}
