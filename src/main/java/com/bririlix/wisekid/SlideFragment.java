/*
 * Shows one image in a fragment and gives it a short pulse. newInstance stores the page number,
 * section, image resource and scale mode in the argument bundle, and onCreate reads three of them
 * back, using 0 for each when there are no arguments. onCreateView inflates the layout, applies
 * the image and scale mode, and starts the pulse once. animatePicture can also be called from
 * outside, but only after onCreateView has set imageView.
 */
package com.bririlix.wisekid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bririlix.wisekid.util.Logger;

public class SlideFragment extends Fragment {

        private int pageNumber=0;
        int scaleType;
        int imageResId;
        ImageView imageView;
        /**
         * True while a pulse runs, so repeated calls do not restart it part-way through; the
         * listener's onAnimationEnd clears it.
         */
        boolean animating=false;

        public static SlideFragment newInstance(int page, int section, int imageResId,int scaleType) {
            SlideFragment fragment = new SlideFragment();
            Bundle args = new Bundle();
            args.putInt("key.tab.num", page);
            args.putInt("cat_id", section);
            args.putInt("scale_type", scaleType);
            args.putInt("image_res_id", imageResId);
            fragment.setArguments(args);
            return fragment;
        }

        public void animatePicture()
        {
            Logger.log("AAA", "animPicture page_number="+pageNumber);

            if(animating)
                return;

            animating=true;

            // Scales from 1.0 to 1.1 around the view's centre. With one reversed repeat, the image
            // grows for 400 ms and shrinks back for 400 ms, so fill-after leaves it at normal
            // size.
            Animation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(400);
            scaleAnimation.setStartTime(200);
            scaleAnimation.setRepeatCount(1);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setFillAfter(true);
            imageView.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animating=false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            pageNumber = getArguments() != null ? getArguments().getInt("key.tab.num") : 0;
            scaleType = getArguments() != null ? getArguments().getInt("scale_type") : 0;
            imageResId = getArguments() != null ? getArguments().getInt("image_res_id") : 0;

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(
                    R.layout.slide_fragment, container, false);

            imageView=(ImageView) rootView.findViewById(R.id.imageView);
            imageView.setImageResource(imageResId);
            // The value 0, which is also the default when arguments are missing, crops to fill and
            // 1 stretches to fill; any other value keeps the layout's scale type.
            if(scaleType==0)
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            else if(scaleType==1)
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            animatePicture();

            return rootView;
        }

    }
