package com._1c.v8.swp;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 
 * Интерфейс для наблюдения за статусом операции и полученном результате.
 * 
 */
public interface IServiceWireFuture {

	/**
	 * Возвращает соединение, ассоциированное с данной операцией.
	 * 
	 * @return IServiceWireConnection - subwire соединение с которым ассоциирована операция.
	 */
	IServiceWireConnection getConnection();

	/**
	 * Возвращает {@code true} если операция завершена.
	 * 
	 * @return {@code true} если операция завершена.
	 */
	boolean isDone();

	/**
	 * Возвращает {@code true} если этот future был отменен
	 * с помощью {@link #cancel()}.
	 * 
	 * @return {@code true} если операция отменена.
	 */
	boolean isCancelled();

	/**
	 * Возвращает {@code true} если операция завершена успешно.
	 * 
	 * @return {@code true} если операция завершена и успешна.
	 */
	boolean isSuccess();

	/**
	 * Возвращает {@code true} если future помечен как провалившийся
	 * с помощью {@link #setFailure(Throwable)}. 
	 *
	 * @return {@code true} если операция провалилась.
	 */
	boolean isFailed();

	/**
	 * Возвращает результат успешно свершившейся операции.
	 * 
	 * @return Object - результат операции, может быть {@code null}.
	 */	
	Object getResult();
	
	
	/**
	 * Возвращает причину неуспеха если future помечен как провалившийся
	 * с помощью {@link #setFailure(Throwable)}.
	 *
	 * @return причина неуспеха операции.
	 */
	Throwable getCause();

	/**
	 * Прерывает операцию связанную с future.
	 * 
	 * @return {@code true} если операция была прервана.
	 */
	boolean cancel();

	
	/**
	 * Пытается пометить эту future как удачно свершившуюся.
	 * 
	 * @return {@code true} если успешно помечена как удачная.
	 */
	boolean setSuccess();
	
	/**
	 * Пытается пометить эту future как удачную и установить {@code result}
	 * в качестве результата.
	 *
	 * @return {@code true} в случае успеха.
	 */
	boolean setResult(Object result);	
	
	
	/**
	 * Пытается пометить future как неудачную с указанием причины провала. 
	 *
	 * @return {@code true} в случае успеха.
	 */
	boolean setFailure(Throwable cause);
	
	
	/**
	 * Сообщает о прогрессе операции.
	 * 
	 * @return {@code true} если прогресс установлен.
	 */
	boolean setProgress(long position, long total, long speedBytesSec);	
		
	
	/**
	 * Добавляет {@code IServiceWireFutureListener} для данного future. 
	 * @see IServiceWireFutureListener
	 */
	void addListener(IServiceWireFutureListener listener);

	/**
	 * Удаляет {@code IServiceWireFutureListener} для данного future. 
	 */
	void removeListener(IServiceWireFutureListener listener);
	
	
	/**
	 * Ожидает завершения данного future.
	 * 
	 * @return self - ссылка на себя же.
	 * @throws InterruptedException если текущий поток прерван во время ожидания.
	 */
	IServiceWireFuture await() throws InterruptedException;
	
	
	/**
	 * Ожидает завершения данного future без прерывания ожидания.
	 * 
	 * @return self - ссылка на себя же.
	 */
	IServiceWireFuture awaitUninterruptibly();

	
	/**
	 * Ожидает, пока данный future не будет завершен в течении указанного времени.
	 *
	 * @return self - ссылка на себя же.
	 * @throws InterruptedException если текущий поток прерван при ожидании.
	 * @throws TimeoutException если время ожидания истекло.
	 */
	IServiceWireFuture await(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException;

	
	/**
	 * @see #await(long, TimeUnit)
	 */
	IServiceWireFuture await(long timeoutMillis) throws InterruptedException, TimeoutException;
	

	/**
	 * Ожидает без прерывания, пока данный future не будет завершен в течении указанного времени.
	 * 
	 * @return self - ссылка на себя же.
	 * @throws TimeoutException если время ожидания истекло.
	 */
	IServiceWireFuture awaitUninterruptibly(long timeout, TimeUnit unit) throws TimeoutException;
	
	
	/**
	 * @see #awaitUninterruptibly(long, TimeUnit)
	 */
	IServiceWireFuture awaitUninterruptibly(long timeoutMillis) throws TimeoutException;
}
