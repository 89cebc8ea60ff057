/*
 * Shows the paging footer row, with a loader image and progress bar while a page loads and a retry
 * button after a failed load. onCreateViewHolder inflates error_state and wires the button to the
 * constructor's retry lambda. onBindViewHolder hands each new LoadState to bind, which sets
 * visibility and starts the animated loader image through Coil. LoadStateAdapter by default adds
 * this row only for Loading and Error states.
 */
package com.talmetor.app123486.Mvvm.adapter.ProductPagging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.talmetor.app123486.R

/**
 * Footer for the paging load state; every state inflates the same error_state layout, whose retry
 * button calls retry.
 */
class LoaderStateAdapter(private val retry: () -> Unit) :
    LoadStateAdapter<LoaderStateAdapter.LoaderStateViewHolder>() {

        override fun onBindViewHolder(holder: LoaderStateViewHolder, loadState: LoadState)
             = holder.bind(loadState)

        /**
         * The click listener is set once, when the holder is created, so rebinding to a new state
         * never adds another listener.
         */
        override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoaderStateViewHolder =
            LoaderStateViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.error_state, parent, false))
                .also { holder -> holder.retry.setOnClickListener { retry() } }

    /**  RecyclerView item for error state. */
    class LoaderStateViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var retry = view.findViewById<Button>(R.id.retry)
        var progress_bar = view.findViewById<ProgressBar>(R.id.progress_bar)
        var _progressBarLoadMore = view.findViewById<ImageView>(R.id._progressBarLoadMore)
        fun bind(loadState: LoadState) {
            // The loaders show while a page loads, the retry button after a failed load.
            progress_bar.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
            // Copies the progress bar's visibility so both loaders always show and hide together.
            _progressBarLoadMore.visibility = progress_bar.visibility
            retry.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
            try {
                // Each bind enqueues a new request that loads the loadergif drawable into the
                // loader image. Any exception thrown while building or enqueueing it is caught and
                // ignored, so the visibility set above still holds.
                Coil.imageLoader(_progressBarLoadMore.context).enqueue(ImageRequest.Builder(_progressBarLoadMore.context)
                    .data(R.drawable.loadergif)
                    .target(_progressBarLoadMore)
                    .build())
            } catch (e: Exception) {
            }
        }
    }
}
