/*
 * Turns touches on a RecyclerView into item click and long-click callbacks. A GestureDetector
 * watches the events passed in by onInterceptTouchEvent. A tap is reported there when the detector
 * consumes its up event over a child. A long press is reported from the detector's onLongPress,
 * using the child under the press. When no child is under the touch or the listener is null, the
 * detector is not fed the event and nothing is reported.
 */
package com.cyvavo.Utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
   
    public interface OnItemClickListener{

        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);

    }

    private OnItemClickListener listener;
    GestureDetector gestureDetector;
    public RecyclerItemClickListener(Context context,final RecyclerView recyclerView,OnItemClickListener listener){
        this.listener=listener;
       gestureDetector=new GestureDetector(context ,new GestureDetector.SimpleOnGestureListener(){
           @Override
           public boolean onSingleTapUp(MotionEvent e) {
               // Returning true makes gestureDetector.onTouchEvent return true on a tap's up
               // event, which onInterceptTouchEvent treats as its click signal.
               return true;
           }

           @Override
           public void onLongPress(MotionEvent e) {
               View child=recyclerView.findChildViewUnder(e.getX(),e.getY());
               if (child!=null && RecyclerItemClickListener.this.listener!=null)
                   RecyclerItemClickListener.this.listener.onItemLongClick(child,recyclerView.getChildAdapterPosition(child));
           }
       });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child=rv.findChildViewUnder(e.getX(),e.getY());
        if (child!=null && listener!=null && gestureDetector.onTouchEvent(e)){
            listener.onItemClick(child,rv.getChildAdapterPosition(child));
            // Intercepting here keeps the rest of this gesture from reaching the child view. The
            // position passed on may be RecyclerView.NO_POSITION (-1) if the child is not bound to
            // an item.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
