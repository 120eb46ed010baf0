/*
 * Spinner that starts with no item selected and shows its prompt text in the closed spinner
 * instead of the first item. setAdapter wraps the given adapter in a dynamic proxy, then calls
 * AdapterView's private position setters through reflection to set both the next and the current
 * selected position to -1. When the spinner asks the proxy for the view at a negative position,
 * PromptAdapterHandler returns a simple_spinner_item text view holding getPrompt(); every other
 * call goes on to the wrapped adapter.
 */
package com.zalberex.simpleradip.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class NoDefaultSpinner extends Spinner {

    public NoDefaultSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoDefaultSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(SpinnerAdapter orig) {
        // The reflective calls come after super.setAdapter so they override whatever selection
        // that call leaves in place.
        super.setAdapter(wrapAdapter(orig));
        try {
            Method m1 = AdapterView.class.getDeclaredMethod(
                    "setNextSelectedPositionInt", int.class);
            m1.setAccessible(true);
            m1.invoke(this, -1);

            Method m2 = AdapterView.class.getDeclaredMethod(
                    "setSelectedPositionInt", int.class);
            m2.setAccessible(true);
            m2.invoke(this, -1);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected SpinnerAdapter wrapAdapter(SpinnerAdapter adapter) {
        // The proxy implements only SpinnerAdapter, so the spinner sees none of the other
        // interfaces the wrapped adapter may implement.
        return (SpinnerAdapter) Proxy.newProxyInstance(
                adapter.getClass().getClassLoader(),
                new Class[]{SpinnerAdapter.class}, new PromptAdapterHandler(adapter));
    }

    protected class PromptAdapterHandler implements InvocationHandler {
        protected SpinnerAdapter adapter;
        protected Method getViewMethod;

        protected PromptAdapterHandler(SpinnerAdapter adapter) {
            this.adapter = adapter;

            try {
                this.getViewMethod = SpinnerAdapter.class.getMethod("getView", int.class, View.class, ViewGroup.class);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args)
                throws Throwable {

            try {
                // Only getView with a negative position, such as -1, builds the prompt view; every
                // other method, and getView at position 0 or more, is invoked on the wrapped
                // adapter with the same arguments.
                return (method.equals(this.getViewMethod) && (((Integer) (args[0])) < 0)) ? createPromptView((Integer) args[0], (View) args[1], (ViewGroup) args[2]) : method.invoke(adapter, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        protected View createPromptView(int position, View convertView, ViewGroup parent)
                throws IllegalAccessException {

            View view;
            // invoke routes only negative positions here, so the else branch runs only when this
            // method is called directly.
            if (position < 0) {
                TextView text = (TextView) ((LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(android.R.layout.simple_spinner_item, parent, false);
                text.setText(getPrompt());

                view = text;
            } else {
                view = adapter.getView(position, convertView, parent);
            }

            return view;
        }
    }
}
