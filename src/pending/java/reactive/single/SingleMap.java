/*
 * Single operator that transforms the source's success value with a mapper function.
 * subscribeActual wraps the downstream observer in MapObserver and subscribes that to the source.
 * Subscription and errors pass straight through. A success value is mapped first, and a mapper
 * that throws or returns null becomes an error signal.
 */
package reactive.single;

import app.disposable.Disposable;

import exceptions.Exceptions;

import functions.Function;

import helpers.ObjectHelper;

import reactive.Single;
import reactive.SingleObserver;
import reactive.SingleSource;

public final class SingleMap<T, R> extends Single<R> {
   public final SingleSource<? extends T> source;

   public final Function<? super T, ? extends R> mapper;

   public SingleMap(SingleSource<? extends T> source, Function<? super T, ? extends R> mapper) {
      this.source = source;
      this.mapper = mapper;
   }

   @Override
   public void subscribeActual(SingleObserver<? super R> observer) {
      this.source.subscribe(new MapObserver<>(observer, this.mapper));
   }

   public static final class MapObserver<T, R> implements SingleObserver<T> {
      public final SingleObserver<? super R> downstream;

      public final Function<? super T, ? extends R> mapper;

      public MapObserver(SingleObserver<? super R> actual, Function<? super T, ? extends R> mapper) {
         this.downstream = actual;
         this.mapper = mapper;
      }

      @Override
      public void onSubscribe(Disposable d) {
         // The upstream Disposable goes to downstream unchanged, so disposing downstream cancels
         // the source directly.
         this.downstream.onSubscribe(d);
      }

      @Override
      public void onSuccess(T t) {
         R v;
         try {
            v = (R)ObjectHelper.requireNonNull(this.mapper.apply(t), "The mapper function returned a null value.");
         } catch (Throwable e) {
            Exceptions.throwIfFatal(e);
            // The return keeps downstream from seeing onSuccess after onError.
            this.onError(e);
            return;
         }
         // This call is outside the try, so an exception thrown by downstream is not turned into
         // an onError signal.
         this.downstream.onSuccess(v);
      }

      @Override
      public void onError(Throwable e) {
         this.downstream.onError(e);
      }
   }
}
