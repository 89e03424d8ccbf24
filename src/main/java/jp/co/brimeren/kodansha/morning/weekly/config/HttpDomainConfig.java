package jp.co.brimeren.kodansha.morning.weekly.config;

/**
 * Declares no fields or methods.
 */
public class HttpDomainConfig {
}
